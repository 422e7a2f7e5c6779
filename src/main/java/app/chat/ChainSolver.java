/*
 * Turns the constraint chains of a WidgetContainer into equations on a LinearSystem, one
 * orientation per call. solveChains picks the horizontal or vertical chain array and an index
 * offset, builds each chain, and hands it either to ChainOptimizer.applyOptimized or to
 * applyChain. applyChain reads the fields that build() cached on the chain, then works in stages:
 * it links each widget to its predecessor, ties the chain ends, shares space among match widgets
 * by weight, and finally centres widgets by chain style. A chain must be built before applyChain
 * reads it.
 */
package app.chat;

import android.support.constraint.solver.SolverVariable;
import android.support.constraint.solver.widgets.ConstraintAnchor;
import android.support.constraint.solver.widgets.ConstraintWidget;

import java.util.ArrayList;

class ChainSolver {
    /**
     * Orientation 0 selects the horizontal chains; any other value selects the vertical ones. The
     * offset (0 or 2) is added to every A index in applyChain, so horizontal work uses indices 0
     * and 1 and vertical work uses 2 and 3.
     */
    static void solveChains(WidgetContainer container, LinearSystem system, int orientation) {
        ConstraintChain[] chains;
        int mCount;
        int offset;

        if (orientation == 0) {
            offset = 0;
            mCount = container.horizontalChainsSize;
            chains = container.horizontalChainsArray;
        } else {
            offset = 2;
            mCount = container.verticalChainsSize;
            chains = container.verticalChainsArray;
        }
        // Only the first mCount entries are read, so the arrays may hold unused slots past that
        // count.
        for (int i = 0; i < mCount; i++) {
            ConstraintChain chain = chains[i];
            // build() fills chainHead, firstWidget, totalWeight, matchWidgets and the other fields
            // applyChain reads, so it must run first on every pass.
            chain.build();
            // Without optimization flag 4 every chain takes the general path. With the flag, the
            // optimized path is tried first and applyChain runs only when it returns false, so
            // each chain is emitted exactly once.
            if (!container.hasOptimizationFlag(4)) {
                applyChain(container, system, orientation, offset, chain);
            } else if (!ChainOptimizer.applyOptimized(container, system, orientation, offset, chain)) {
                applyChain(container, system, orientation, offset, chain);
            }
        }
    }

    /**
     * Emits every constraint for one built chain. The A indices offset and offset + 1 pick the
     * pair of anchors for the orientation chosen in solveChains.
     */
    static void applyChain(WidgetContainer container, LinearSystem system, int orientation, int offset, ConstraintChain chain) {
        ConstraintWidget chainHead = chain.chainHead;
        ConstraintWidget chainLast = chain.lastWidget;
        ConstraintWidget firstVisibleWidget = chain.firstWidget;
        ConstraintWidget lastVisibleWidget = chain.previousWidget;
        ConstraintWidget chainStart = chain.chainStart;
        float totalWeight = chain.totalWeight;
        ConstraintWidget firstMatchWidget = chain.firstMatchWidget;
        ConstraintWidget lastMatchWidget = chain.lastMatchWidget;
        // In wrap-content mode the extra constraints below keep each widget's start and the
        // chain's end tied to the container.
        boolean isWrapContent = container.C[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        ConstraintWidget widget;
        boolean isChainSpread;
        boolean isChainSpreadInside;
        boolean isChainPacked;
        // The style comes from chainStart.U or V: 0 spread, 1 spread-inside, 2 packed. Any other
        // value leaves all three flags false, so only the link, end and weight constraints are
        // emitted. Both branches start the walk at chainHead.
        if (orientation == 0) {
            isChainSpread = chainStart.U == 0;
            isChainSpreadInside = chainStart.U == 1;
            isChainPacked = chainStart.U == 2;
            widget = chainHead;
        } else {
            isChainSpread = chainStart.V == 0;
            isChainSpreadInside = chainStart.V == 1;
            isChainPacked = chainStart.V == 2;
            widget = chainHead;
        }
        boolean done = false;
        // Walk the chain and connect every widget to its predecessor
        while (!done) {
            ConstraintWidget next = null;
            ConstraintAnchor begin = widget.A[offset];
            // The default strength is 4, or 1 in wrap-content or packed chains. Packed widgets
            // after the head and the first visible widget get 6. Spread chains in wrap content get
            // 4. For example, in a packed wrap-content chain the head uses 1 and each later widget
            // uses 6.
            int strength = !isWrapContent && !isChainPacked ? 4 : 1;
            int curMargin = begin.e();
            // Every widget except the head also adds its target's margin, so margins of 8 and 4
            // give a curMargin of 12.
            if (begin.c != null && widget != chainHead) {
                curMargin += begin.c.e();
            }
            if (isChainPacked && widget != chainHead && widget != firstVisibleWidget) {
                strength = 6;
            } else if (isChainSpread && isWrapContent) {
                strength = 4;
            }
            // The link is an equality at strength 5 for the first visible widget and 6 for the
            // others. A greater-or-equal at the computed strength is added as well, so the margin
            // also acts as a lower bound.
            if (begin.c != null) {
                if (widget == firstVisibleWidget) {
                    system.addConstraint(begin.f, begin.c.f, curMargin, 5);
                } else {
                    system.addConstraint(begin.f, begin.c.f, curMargin, 6);
                }
                system.addGreaterConstraint(begin.f, begin.c.f, curMargin, strength);
            }
            if (isWrapContent) {
                // Match-constraint widgets whose l() is not 8 get an extra relation between their
                // two anchors at strength 5. Every widget's start is also related to the
                // container's start at strength 6.
                if (widget.l() != 8 && widget.C[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    system.addConstraint(widget.A[offset + 1].f, widget.A[offset].f, 0, 5);
                }
                system.addConstraint(widget.A[offset].f, container.A[offset].f, 0, 6);
            }
            // A widget is accepted as next only when the link runs both ways, meaning its start
            // anchor targets back at the current widget. A one-way link ends the walk.
            ConstraintAnchor nextAnchor = widget.A[offset + 1].c;
            if (nextAnchor != null) {
                ConstraintWidget nextWidget = nextAnchor.a;
                if (nextWidget.A[offset].c != null && nextWidget.A[offset].c.a == widget) {
                    next = nextWidget;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }
        // This ties the last visible widget's end to chainLast's end target, using the negated
        // margin.
        if (lastVisibleWidget != null && chainLast.A[offset + 1].c != null) {
            ConstraintAnchor end = lastVisibleWidget.A[offset + 1];
            system.addNegatedConstraint(end.f, chainLast.A[offset + 1].c.f, -end.e(), 5);
        }
        // In wrap-content mode the container's end is related to chainLast's end, using
        // chainLast's own end margin.
        if (isWrapContent) {
            system.addConstraint(container.A[offset + 1].f, chainLast.A[offset + 1].f, chainLast.A[offset + 1].e(), 6);
        }
        ArrayList<ConstraintWidget> arrayList = chain.matchWidgets;
        if (arrayList != null) {
            int count = arrayList.size();
            if (count > 1) {
                // The divisor is the match-widget count when negative weights exist and the chain
                // is not weighted, and the summed weight otherwise.
                float total2 = chain.hasNegativeWeight && !chain.isWeighted ? chain.matchCount : totalWeight;
                ConstraintWidget widget2 = null;
                float total = 0.0f;
                // Each positive-weight widget is paired with the previous positive-weight widget
                // through addRatio. Note that total holds that previous widget's weight, not a
                // running sum. For example, weights 2, -1 and 3 in an unweighted chain become 2, 1
                // and 3, and give the ratio pairs (2,1) and (1,3).
                for (int i2 = 0; i2 < count; i2++) {
                    ConstraintWidget curWidget = arrayList.get(i2);
                    float weight = curWidget.Y[orientation];
                    // In a weighted chain a negative-weight widget gets only a non-negative size
                    // bound at strength 4 and is left out of the ratios.
                    if (weight < 0.0f) {
                        if (chain.isWeighted) {
                            system.addGreaterConstraint(curWidget.A[offset + 1].f, curWidget.A[offset].f, 0, 4);
                            continue;
                        }
                        weight = 1.0f;
                    }
                    // A zero-weight widget gets a size bound at strength 6 and does not become a
                    // ratio partner.
                    if (weight == 0.0f) {
                        system.addGreaterConstraint(curWidget.A[offset + 1].f, curWidget.A[offset].f, 0, 6);
                    } else {
                        if (widget2 != null) {
                            SolverVariable b1 = widget2.A[offset].f;
                            SolverVariable b2 = widget2.A[offset + 1].f;
                            SolverVariable v3 = curWidget.A[offset].f;
                            SolverVariable v4 = curWidget.A[offset + 1].f;
                            LinearEquationRow row = system.createRow();
                            row.addRatio(total, total2, weight, b1, b2, v3, v4);
                            system.addRow(row);
                        }
                        total = weight;
                        widget2 = curWidget;
                    }
                }
            }
        }
        // For packed chains, or chains with a single visible widget, one centering is placed
        // between the head's start target and chainLast's end target, using bias Q or R. With a
        // single visible widget, that widget's own anchors are centred. Nothing is emitted unless
        // both targets exist.
        if (firstVisibleWidget != null && (firstVisibleWidget == lastVisibleWidget || isChainPacked)) {
            ConstraintAnchor beginAnchor = chainHead.A[offset];
            ConstraintAnchor endAnchor = chainLast.A[offset + 1];
            SolverVariable begin2 = chainHead.A[offset].c != null ? chainHead.A[offset].c.f : null;
            SolverVariable end2 = chainLast.A[offset + 1].c != null ? chainLast.A[offset + 1].c.f : null;
            if (firstVisibleWidget == lastVisibleWidget) {
                beginAnchor = firstVisibleWidget.A[offset];
                endAnchor = firstVisibleWidget.A[offset + 1];
            }
            if (begin2 != null && end2 != null) {
                float mBias = orientation == 0 ? chainStart.Q : chainStart.R;
                int beginMargin = beginAnchor.e();
                int endMargin = endAnchor.e();
                system.addCentering(beginAnchor.f, begin2, beginMargin, mBias, end2, endAnchor.f, endMargin, 5);
            }
        } else if (isChainSpread && firstVisibleWidget != null) {
            // isChainFixed is true only when every widget in the chain is a match widget. It
            // raises the centering strength from 4 to 6.
            boolean isChainFixed = chain.matchCount > 0 && chain.widgetCount == chain.matchCount;
            ConstraintWidget previousVisible = firstVisibleWidget;
            ConstraintWidget nextVisible;
            // The loop steps through visible widgets via aa[orientation] until it reaches null. A
            // widget is centred when it has a visible successor or is the last visible widget.
            for (ConstraintWidget current = previousVisible; current != null; current = nextVisible) {
                nextVisible = current.aa[orientation];
                if (nextVisible != null || current == lastVisibleWidget) {
                    ConstraintAnchor anchor = current.A[offset];
                    SolverVariable beginVariable = anchor.f;
                    SolverVariable startTarget = anchor.c != null ? anchor.c.f : null;
                    // Later widgets start from the previous visible widget's end. The first
                    // visible widget starts from the head's start target, or from nothing if the
                    // head has no target.
                    if (previousVisible != current) {
                        startTarget = previousVisible.A[offset + 1].f;
                    } else if (current == firstVisibleWidget && previousVisible == current) {
                        if (chainHead.A[offset].c != null) {
                            startTarget = chainHead.A[offset].c.f;
                        } else {
                            startTarget = null;
                        }
                    }
                    int startMargin = anchor.e();
                    int margin = current.A[offset + 1].e();
                    ConstraintAnchor nextAnchor;
                    SolverVariable endTarget;
                    SolverVariable endVariable;
                    // The end target is the next visible widget's start. After the last visible
                    // widget it is chainLast's end target, which may be null.
                    if (nextVisible != null) {
                        nextAnchor = nextVisible.A[offset];
                        endTarget = nextAnchor.f;
                        endVariable = current.A[offset + 1].f;
                    } else {
                        nextAnchor = chainLast.A[offset + 1].c;
                        if (nextAnchor != null) {
                            endTarget = nextAnchor.f;
                        } else {
                            endTarget = null;
                        }
                        endVariable = current.A[offset + 1].f;
                    }
                    if (nextAnchor != null) {
                        margin += nextAnchor.e();
                    }
                    if (previousVisible != null) {
                        startMargin += previousVisible.A[offset + 1].e();
                    }
                    if (beginVariable != null && startTarget != null && endTarget != null && endVariable != null) {
                        // The first widget uses only its own start margin and the last widget only
                        // its own end margin. Inner widgets add their neighbour's margin. All are
                        // centred at 0.5, and any null variable skips the centering.
                        system.addCentering(beginVariable, startTarget, current == firstVisibleWidget ? firstVisibleWidget.A[offset].e() : startMargin, 0.5f, endTarget, endVariable, current == lastVisibleWidget ? lastVisibleWidget.A[offset + 1].e() : margin, isChainFixed ? 6 : 4);
                    }
                }
                previousVisible = current;
            }
        } else if (isChainSpreadInside && firstVisibleWidget != null) {
            boolean isChainFixed = chain.matchCount > 0 && chain.widgetCount == chain.matchCount;
            ConstraintWidget previousVisible = firstVisibleWidget;
            ConstraintWidget nextVisible;
            // Center the inner widgets between their visible neighbours
            for (ConstraintWidget current = previousVisible; current != null; current = nextVisible) {
                nextVisible = current.aa[orientation];
                // Spread-inside centres only the inner widgets. The first and last visible widgets
                // are pinned to the chain ends further below.
                if (current != firstVisibleWidget && current != lastVisibleWidget && nextVisible != null) {
                    if (nextVisible == lastVisibleWidget) {
                        // When the successor is the last visible widget, clearing nextVisible
                        // makes the end fall back to this widget's own end target. It also ends
                        // the loop after this step.
                        nextVisible = null;
                    }
                    ConstraintAnchor anchor = current.A[offset];
                    SolverVariable beginVariable = anchor.f;
                    SolverVariable startTarget = previousVisible.A[offset + 1].f;
                    int startPos = anchor.e();
                    int endMargin = current.A[offset + 1].e();
                    ConstraintAnchor nextAnchor;
                    SolverVariable endTarget;
                    SolverVariable endVariable;
                    if (nextVisible != null) {
                        nextAnchor = nextVisible.A[offset];
                        endTarget = nextAnchor.f;
                        if (nextAnchor.c != null) {
                            endVariable = nextAnchor.c.f;
                        } else {
                            endVariable = null;
                        }
                    } else {
                        nextAnchor = current.A[offset + 1].c;
                        if (nextAnchor != null) {
                            endTarget = nextAnchor.f;
                        } else {
                            endTarget = null;
                        }
                        endVariable = current.A[offset + 1].f;
                    }
                    int totalEndMargin = nextAnchor != null ? endMargin + nextAnchor.e() : endMargin;
                    int totalStartMargin = previousVisible != null ? startPos + previousVisible.A[offset + 1].e() : startPos;
                    int strength = isChainFixed ? 6 : 4;
                    if (beginVariable != null && startTarget != null && endTarget != null && endVariable != null) {
                        system.addCentering(beginVariable, startTarget, totalStartMargin, 0.5f, endTarget, endVariable, totalEndMargin, strength);
                    }
                }
                previousVisible = current;
            }
            // With more than one visible widget, the first one gets a lower bound from the head's
            // start target at strength 5. A lone visible widget is centred between both targets,
            // but only if both exist.
            ConstraintAnchor beginAnchor = firstVisibleWidget.A[offset];
            ConstraintAnchor beginTargetAnchor = chainHead.A[offset].c;
            ConstraintAnchor endAnchor = lastVisibleWidget.A[offset + 1];
            ConstraintAnchor endTargetAnchor = chainLast.A[offset + 1].c;
            if (beginTargetAnchor != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    system.addGreaterConstraint(beginAnchor.f, beginTargetAnchor.f, beginAnchor.e(), 5);
                } else if (endTargetAnchor != null) {
                    system.addCentering(beginAnchor.f, beginTargetAnchor.f, beginAnchor.e(), 0.5f, endAnchor.f, endTargetAnchor.f, endAnchor.e(), 5);
                }
            }
            // The last visible widget's end is tied to chainLast's end target with its negated
            // margin. This is skipped when only one widget is visible, because the centering above
            // already covered it.
            if (endTargetAnchor != null && firstVisibleWidget != lastVisibleWidget) {
                system.addNegatedConstraint(endAnchor.f, endTargetAnchor.f, -endAnchor.e(), 5);
            }
        }
        // Spread and spread-inside chains also centre their outer edges between the outer targets.
        // If hidden widgets trail the last visible one, the end target is taken from chainLast
        // instead.
        if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null) {
            ConstraintAnchor beginAnchor = firstVisibleWidget.A[offset];
            ConstraintAnchor endAnchor = lastVisibleWidget.A[offset + 1];
            SolverVariable startTarget = beginAnchor.c != null ? beginAnchor.c.f : null;
            SolverVariable endTarget = endAnchor.c != null ? endAnchor.c.f : null;
            if (chainLast != lastVisibleWidget) {
                ConstraintAnchor endTargetAnchor = chainLast.A[offset + 1];
                endTarget = endTargetAnchor.c != null ? endTargetAnchor.c.f : null;
            }
            if (firstVisibleWidget == lastVisibleWidget) {
                beginAnchor = firstVisibleWidget.A[offset];
                endAnchor = firstVisibleWidget.A[offset + 1];
            }
            if (startTarget != null && endTarget != null) {
                int beginMargin = beginAnchor.e();
                int endMargin = (lastVisibleWidget != null ? lastVisibleWidget : chainLast).A[offset + 1].e();
                system.addCentering(beginAnchor.f, startTarget, beginMargin, 0.5f, endTarget, endAnchor.f, endMargin, 5);
            }
        }
    }
}
