/*
 * Walks a chain of ConstraintWidget objects along one orientation, starting at chainHead. It
 * follows only pairs of widgets whose anchors point at each other. During the walk it counts every
 * widget and records the first and last visible ones. It links each visible widget to the next
 * through its aa slot, and each counted match-constraint widget to the next through its Z slot. It
 * also gathers match widgets and sums their weights. build() guards the walk so these accumulated
 * values are computed only once.
 */
package app.chat;

import android.support.constraint.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

/**
 * 遍历一条ConstraintWidget链，记录首尾控件、MATCH_CONSTRAINT控件及权重
 */
public class ConstraintChain {
    protected ConstraintWidget chainHead;

    protected ConstraintWidget firstWidget;

    protected ConstraintWidget lastWidget;

    protected ConstraintWidget chainStart;

    protected ConstraintWidget firstMatchWidget;

    protected ConstraintWidget lastMatchWidget;

    protected ConstraintWidget previousWidget;

    /**
     * Counts every widget walked, including those whose l() equals GONE.
     */
    protected int chainSize;
    private int orientation;
    protected boolean isWeighted;
    /**
     * Sum of strictly positive Y weights only; zero and negative weights add nothing.
     */
    protected float totalWeight = 0.0f;

    protected ArrayList<ConstraintWidget> matchWidgets;

    protected boolean hasPositiveWeight;
    protected boolean hasNegativeWeight;
    /**
     * Counts widgets whose g is 0, 2 or 3, while matchWidgets holds only those with 0 or 3.
     */
    protected int matchCount;
    private boolean isRtl = false;
    private boolean built;

    public ConstraintChain(ConstraintWidget chainHead, int orientation, boolean isRtl) {
        this.chainHead = chainHead;
        this.orientation = orientation;
        this.isRtl = isRtl;
    }

    /**
     * True only for a non-GONE widget with MATCH_CONSTRAINT behaviour along orientation and g
     * equal to 0 or 3. A value of 2 is excluded here, although buildChain still counts it in
     * matchCount.
     */
    private static boolean isMatchConstraint(ConstraintWidget widget, int orientation) {
        if (widget.l() != ConstraintWidget.GONE
                && widget.C[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
            if (widget.g[orientation] == 0 || widget.g[orientation] == 3) {
                return true;
            }
        }
        return false;
    }

    private void buildChain() {
        // Anchor indices for this orientation: orientation 0 uses A[0] and A[1], and orientation 1
        // uses A[2] and A[3].
        final int offset = this.orientation * 2;
        ConstraintWidget widget = this.chainHead;
        boolean done = false;
        while (!done) {
            this.chainSize++;
            ConstraintWidget next = null;
            // Both slots are cleared on every widget, GONE ones included, so links from an earlier
            // pass do not survive.
            widget.aa[this.orientation] = null;
            widget.Z[this.orientation] = null;
            if (widget.l() != ConstraintWidget.GONE) {
                if (this.firstWidget == null) {
                    this.firstWidget = widget;
                }
                if (previousWidget != null) {
                    previousWidget.aa[this.orientation] = widget;
                }
                previousWidget = widget;
                if (widget.C[this.orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    if (widget.g[this.orientation] == 0
                            || widget.g[this.orientation] == 3
                            || widget.g[this.orientation] == 2) {
                        this.matchCount++;
                        float weight = widget.Y[this.orientation];
                        if (weight > 0.0f) {
                            this.totalWeight += widget.Y[this.orientation];
                        }

                        if (isMatchConstraint(widget, this.orientation)) {
                            // A weight of exactly zero counts as positive here.
                            if (weight < 0) {
                                this.hasNegativeWeight = true;
                            } else {
                                this.hasPositiveWeight = true;
                            }
                            if (this.matchWidgets == null) {
                                this.matchWidgets = new ArrayList<ConstraintWidget>();
                            }
                            this.matchWidgets.add(widget);
                        }
                        if (this.firstMatchWidget == null) {
                            this.firstMatchWidget = widget;
                        }
                        if (this.lastMatchWidget != null) {
                            this.lastMatchWidget.Z[this.orientation] = widget;
                        }
                        this.lastMatchWidget = widget;
                    }
                }
            }

            // The next widget is the one reached through A[offset + 1].c.a. It is accepted only if
            // its own A[offset].c.a points back at the current widget, so a one-way connection
            // ends the walk.
            if (widget.A[offset + 1].c != null) {
                ConstraintWidget tmpWidget = widget.A[offset + 1].c.a;
                if (tmpWidget.A[offset].c != null && tmpWidget.A[offset].c.a == widget) {
                    next = tmpWidget;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }

        // After the loop, widget is the final widget walked, which may itself be GONE.
        this.lastWidget = widget;
        // For a horizontal chain in RTL, chainStart is the tail; in every other case it is
        // chainHead.
        if (this.orientation == 0 && isRtl) {
            this.chainStart = this.lastWidget;
        } else {
            this.chainStart = this.chainHead;
        }
        // Both signs are required: weights 1 and -1 set isWeighted, while weights 1 and 0 do not.
        this.isWeighted = hasPositiveWeight && hasNegativeWeight;
    }

    public void build() {
        // buildChain only adds to its fields, so a second walk would double chainSize, matchCount
        // and totalWeight; the flag turns later calls into no-ops.
        if (!built) {
            buildChain();
        }
        built = true;
    }
}
