/*
 * Extends ConstraintWidget as a widget whose anchor list B holds one anchor. It is placed along
 * one axis of its parent in one of three ways: a begin offset, an end offset, or a fraction of the
 * parent's size. Each setter activates one mode and resets the other two to -1. The anchor is t
 * for orientation 0 and s for orientation 1, and B and every slot of A are refilled with it when
 * the orientation changes. b(int) links anchors to the parent directly, a(LinearSystem) adds terms
 * to the system, and c(LinearSystem) copies the value system.b gives for the anchor into f or g.
 */
package app.chat;

import android.support.constraint.solver.SolverVariable;
import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

public class Guideline extends ConstraintWidget {

    /**
     * -1 marks a mode as unset. b and a test begin, then end, then percent, so begin wins if more
     * than one field is set.
     */
    protected float guidePercent = -1.0f;
    protected int guideBegin = -1;
    protected int guideEnd = -1;
    private ConstraintAnchor anchor;
    private int orientation;
    private boolean relaxed;
    private int pendingIndex;
    private ConstraintHelper mHelper;
    private int priority;

    @Override
    public boolean a() {
        return true;
    }

    public Guideline() {
        orientation = 0;
        anchor = t;
        relaxed = false;
        pendingIndex = 0;
        mHelper = new ConstraintHelper();
        priority = 8;
        // B is cut down to the one anchor, so D() reports only that anchor, and every slot of A
        // points to it.
        B.clear();
        B.add(anchor);
        int widgetsSize = A.length;
        for (int i = 0; i < widgetsSize; i++) {
            A[i] = anchor;
        }
    }

    /**
     * Set the orientation of the guideline
     *
     * @param orientation horizontal (0) or vertical (1)
     */
    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        B.clear();
        if (this.orientation == 1) {
            this.anchor = s;
        } else {
            this.anchor = t;
        }
        B.add(this.anchor);
        int widgetsSize = A.length;
        for (int i = 0; i < widgetsSize; i++) {
            A[i] = anchor;
        }
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public ConstraintAnchor a(ConstraintAnchor.Type type) {
        // Only the side matching the orientation yields the anchor: LEFT or RIGHT for orientation
        // 1, TOP or BOTTOM for 0. A side that does not match breaks out of the switch and throws
        // an AssertionError naming the type.
        switch (type) {
            case LEFT:
            case RIGHT: {
                if (orientation == 1) {
                    return anchor;
                }
                break;
            }
            case TOP:
            case BOTTOM: {
                if (orientation == 0) {
                    return anchor;
                }
                break;
            }
            case BASELINE:
            case CENTER:
            case CENTER_X:
            case CENTER_Y:
            case NONE:
                return null;
        }
        throw new AssertionError(type.name());
    }

    @Override
    public ArrayList<ConstraintAnchor> D() {
        return B;
    }

    /**
     * Set the percentage for this virtual guideline
     *
     * @param ratio percentage of the parent's size
     */
    public void setGuidePercent(float ratio) {
        // A value at or below -1 is ignored and the current mode is kept. Anything above it, even
        // -0.5, becomes the percent and clears both offsets.
        if (ratio > -1) {
            guidePercent = ratio;
            guideBegin = -1;
            guideEnd = -1;
        }
    }

    /**
     * Set the absolute distance to the origin of this virtual guideline.
     *
     * @param distance absolute distance
     */
    public void setGuideBegin(int distance) {
        if (distance > -1) {
            guidePercent = -1.0f;
            guideBegin = distance;
            guideEnd = -1;
        }
    }

    /**
     * Set the absolute distance to the opposite side of this virtual guideline.
     * A bit counter-intuitive, but this is similar to a margin towards the opposite side.
     *
     * @param distance absolute distance
     */
    public void setGuideEnd(int distance) {
        if (distance > -1) {
            guidePercent = -1.0f;
            guideBegin = -1;
            guideEnd = distance;
        }
    }

    @Override
    public void b(int orientation) {
        ConstraintWidget parent = k();
        if (parent == null) {
            return;
        }
        // With orientation 1, t and v attach to the parent's t with offset 0. s and u attach to
        // the parent's s at guideBegin, or to the parent's u at the negated guideEnd.
        if (getOrientation() == 1) {
            t.a().a(1, parent.t.a(), 0);
            v.a().a(1, parent.t.a(), 0);
            if (guideBegin != -1) {
                s.a().a(1, parent.s.a(), guideBegin);
                u.a().a(1, parent.s.a(), guideBegin);
            } else if (guideEnd != -1) {
                s.a().a(1, parent.u.a(), -guideEnd);
                u.a().a(1, parent.u.a(), -guideEnd);
            } else if (guidePercent != -1
                    && parent.G() == DimensionBehaviour.FIXED) {
                // The percent applies only when parent.G() is FIXED, and the product is truncated:
                // parent.E of 400 with 0.333 gives 133. Otherwise nothing is attached for the
                // percent.
                int distance = (int) (parent.E * guidePercent);
                s.a().a(1, parent.s.a(), distance);
                u.a().a(1, parent.s.a(), distance);
            }
        } else {
            // Orientation 0 swaps the roles. s and u sit on the parent's s with offset 0, while t
            // and v take the offset against the parent's t or v. The percent uses parent.F when
            // parent.H() is FIXED.
            s.a().a(1, parent.s.a(), 0);
            u.a().a(1, parent.s.a(), 0);
            if (guideBegin != -1) {
                t.a().a(1, parent.t.a(), guideBegin);
                v.a().a(1, parent.t.a(), guideBegin);
            } else if (guideEnd != -1) {
                t.a().a(1, parent.v.a(), -guideEnd);
                v.a().a(1, parent.v.a(), -guideEnd);
            } else if (guidePercent != -1
                    && parent.H() == DimensionBehaviour.FIXED) {
                int distance = (int) (parent.F * guidePercent);
                t.a().a(1, parent.t.a(), distance);
                v.a().a(1, parent.t.a(), distance);
            }
        }
    }

    @Override
    public void a(LinearSystem system) {
        WidgetContainer widgetContainer = (WidgetContainer) k();
        if (widgetContainer == null) {
            return;
        }
        ConstraintAnchor left = widgetContainer.a(ConstraintAnchor.Type.LEFT);
        ConstraintAnchor right = widgetContainer.a(ConstraintAnchor.Type.RIGHT);
        // The cast assumes k() returns a WidgetContainer, and it throws ClassCastException
        // otherwise. For orientation 0, hasResolvedTarget is recomputed from D.C[1], and TOP and
        // BOTTOM replace LEFT and RIGHT.
        boolean hasResolvedTarget = D != null
                && D.C[0] == DimensionBehaviour.WRAP_CONTENT;

        if (orientation == 0) {
            left = widgetContainer.a(ConstraintAnchor.Type.TOP);
            right = widgetContainer.a(ConstraintAnchor.Type.BOTTOM);
            hasResolvedTarget = D != null
                    && D.C[1] == DimensionBehaviour.WRAP_CONTENT;
        }
        // In begin mode, system.c ties the anchor's variable to the left or top variable with
        // guideBegin and 6. When hasResolvedTarget is true, the right or bottom variable is also
        // related to the anchor with 0 and 5.
        if (guideBegin != -1) {
            SolverVariable beginTarget0 = system.a(anchor);
            SolverVariable target0 = system.a(left);
            system.c(beginTarget0, target0, guideBegin, 6);
            if (hasResolvedTarget) {
                system.a(system.a(right), beginTarget0, 0, 5);
            }
        } else if (guideEnd != -1) {
            SolverVariable endTarget0 = system.a(anchor);
            SolverVariable target0 = system.a(right);
            system.c(endTarget0, target0, -guideEnd, 6);
            if (hasResolvedTarget) {
                system.a(endTarget0, system.a(left), 0, 5);
                system.a(target0, endTarget0, 0, 5);
            }
        } else if (guidePercent != -1) {
            // The anchor, both parent variables, guidePercent and relaxed go to LinearSystem.a,
            // and its result is added to the system. relaxed stays false, since only the
            // constructor sets it.
            SolverVariable beginTarget0 = system.a(anchor);
            SolverVariable target0 = system.a(left);
            SolverVariable target1 = system.a(right);
            system.a(LinearSystem.a(system, beginTarget0, target0, target1,
                    guidePercent, relaxed));
        }
    }

    @Override
    public void c(LinearSystem system) {
        if (k() == null) {
            return;
        }
        // Orientation 1 puts position into f and the parent's r() into i, and zeroes g and h.
        // Orientation 0 puts position into g and the parent's p() into h, and zeroes f and i.
        int position = system.b(anchor);
        if (orientation == 1) {
            f(position);
            g(0);
            i(k().r());
            h(0);
        } else {
            f(0);
            g(position);
            h(k().p());
            i(0);
        }
    }
}
