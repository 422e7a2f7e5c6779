/*
 * Holds one row of a linear system: a leading key variable, a constant and a RowVariables list of
 * coefficient terms, filled through chained builders that each return this. The builders encode
 * layout relations such as equality with an offset, sums, ratios, biased centering and weighted
 * sums. Most of them flip signs so that the constant they set is not negative. During solving the
 * system calls selectPivot, pivotOn and updateFromSystem to swap the key with a row variable and
 * rescale the row. reset and clearRow let a row be reused, and only clearRow also drops isSet.
 */
package app.chat;

import android.support.constraint.solver.SolverVariable;

/**
 * A row in the linear system of equations
 * <p>
 * A goal variable and a set of variables / constants are used to
 * create simple linear equations for the constraint solver.
 * <p>
 * The linear equations are of this form:
 * <p>
 * variable + variable + constant = 0
 */
public class LinearEquationRow implements LinearSystem.Row{
    /**
     * Leading variable of the row; null until a pivot or withLeadingVariable assigns one.
     */
    SolverVariable key = null;
    float constant = 0;
    boolean isNew = false;
    /**
     * Set by withLeadingVariable and by updateFromSystem once no variables remain; cleared by
     * clearRow but not by reset.
     */
    boolean isSet = false;
    public final RowVariables variables;

    public LinearEquationRow(LinearSystemCache cache) {
        variables = new RowVariables(this, cache);
    }

    /**
     * A Row can pivot if the current variable is unrestricted, or if the
     * constant is not negative
     */
    boolean canPivot() {
        // Pivoting needs a key, and either the key's f equals UNRESTRICTED or the constant is zero
        // or positive. makeConstantPositive restores the second condition.
        return key != null && (key.f == SolverVariable.Type.UNRESTRICTED || !(constant < 0));
    }

    public String toString() {
        return buildEquation();
    }

    /**
     * Build a string equation for this row
     */
    String buildEquation() {
        // Example: key x, constant 2 and terms a:1, b:-3 give "x = 2.0 + a - 3.0 b". A null key
        // prints "0", and a row with no constant and no non-zero terms ends in "0.0".
        String equation = key == null ? "" + "0" : key + "";
        equation += " = ";
        boolean addedVariable = false;
        if (constant != 0) {
            equation += constant;
            addedVariable = true;
        }
        int count = variables.size;
        for (int i = 0; i < count; i++) {
            SolverVariable v = variables.getVariable(i);
            if (v == null) {
                continue;
            }
            float amount = variables.getVariableValue(i);
            if (amount == 0) {
                continue;
            }

            String name = v.toString();

            // The first term shows a negative sign as a leading "- " with no separator, while
            // later terms use " + " or " - ". Coefficients of exactly 1 omit the number.
            if (!addedVariable) {
                if (amount < 0) {
                    equation += "- ";
                    amount *= -1;
                }

            } else {
                if (amount > 0) {
                    equation += " + ";
                } else {
                    equation += " - ";
                    amount *= -1;
                }
            }

            if (amount == 1) {
                equation += name;
            } else {
                equation += amount + " " + name;
            }
            addedVariable = true;
        }
        if (!addedVariable) {
            equation += "0.0";
        }
        return  equation;
    }

    /**
     * Unlike reset, this also clears isSet, so a row taken from a pool starts fully blank.
     */
    public void clearRow() {
        key = null;
        variables.clear();
        constant = 0;
        isSet = false;
    }

    boolean containsVariable(SolverVariable variable) {
        return variables.contains(variable);
    }

    /**
     * Fixes the key to a value: the same value is written to the key's d and to the constant, and
     * the row is marked set.
     */
    LinearEquationRow withLeadingVariable(SolverVariable variable, int value) {
        key = variable;
        key.d = value;
        constant = value;
        isSet = true;
        return this;
    }

    /**
     * constant = variable means
     * <p>
     * variable - constant = 0
     * <p>
     * If the constant value is negative, flip the terms we add the constant value
     */
    public LinearEquationRow addSingleVariable(SolverVariable variable, int value) {
        // Example: value 5 gives constant 5 and v at -1, so 5 − v = 0 and v = 5. Value −3 gives
        // constant 3 and v at +1, so v = −3. Either way the constant stays non-negative.
        if (value < 0) {
            constant = value * -1;
            variables.add(variable, 1);
        } else {
            constant = value;
            variables.add(variable, -1);
        }
        return this;
    }

    /**
     * Add a new equality between variableA and variableB with the given constant.
     * <p>
     * If the constant value is negative, it is flipped and the terms are negated.
     */
    public LinearEquationRow addEquality(SolverVariable variableA, SolverVariable variableB, int value) {

        // Encodes A = B + value. For value 4 the row is 4 − A + B; for −4 it is 4 + A − B. A value
        // of 0 leaves the constant as it was.
        boolean varAValue = false;
        if (value != 0) {
            if (value < 0) {
                value *= -1;
                varAValue = true;
            }
            constant = value;
        }
        if (!varAValue) {
            variables.add(variableA, -1);
            variables.add(variableB, 1);
        } else {
            variables.add(variableA, 1);
            variables.add(variableB, -1);
        }
        return this;
    }

    LinearEquationRow addVariable(SolverVariable variable, int value) {
        variables.add(variable, value);
        return this;
    }

    /**
     * variableA = variableB + variableC + constant
     * <p>
     * flip the terms if the constant value is negative
     */
    public LinearEquationRow addThreeTerms(SolverVariable variableA, SolverVariable variableB,
                                           SolverVariable variableC, int value) {
        // Encodes A = B + C + value, for example value −2 gives 2 + A − B − C = 0. Negative values
        // flip every sign so the constant stays positive.
        boolean negative = false;
        if (value != 0) {
            if (value < 0) {
                value *= -1;
                negative = true;
            }
            constant = value;
        }
        if (!negative) {
            variables.add(variableA, -1);
            variables.add(variableB, 1);
            variables.add(variableC, 1);
        } else {
            variables.add(variableA, 1);
            variables.add(variableB, -1);
            variables.add(variableC, -1);

        }
        return this;
    }

    /**
     * variableA = variableB - variableC + constant
     * <p>
     * flip the terms if the constant value is negative
     */
    public LinearEquationRow addThreeTermsNegated(SolverVariable variableA, SolverVariable variableB,
                                                  SolverVariable variableC, int value) {
        // Encodes A = B − C + value with the same sign flipping as addThreeTerms. C's coefficient
        // is the opposite of B's in both branches.
        boolean negative = false;
        if (value != 0) {
            if (value < 0) {
                value *= -1;
                negative = true;
            }
            constant = value;
        }
        if (!negative) {
            variables.add(variableA, -1);
            variables.add(variableB, 1);
            variables.add(variableC, -1);
        } else {
            variables.add(variableA, 1);
            variables.add(variableB, -1);
            variables.add(variableC, 1);

        }
        return this;
    }

    /**
     * Adds the terms variableA - variableB and, weighted by
     * (wg / hg) / (bias / hg), the terms variableD - variableC.
     * If wg or bias is zero only one of the two pairs is added.
     */
    public LinearEquationRow addRatio(float wg, float hg,
                                      float bias, SolverVariable variableA,
                                      SolverVariable variableB, SolverVariable variableC,
                                      SolverVariable variableD) {

        // The constant is always reset to 0. When hg is non-zero the ratio reduces to wg / bias,
        // for example wg 2 and bias 4 give 0.5 and the terms A − B + 0.5D − 0.5C. hg 0 or wg equal
        // to bias falls back to a ratio of 1.
        constant = 0;
        if (hg == 0 || wg == bias) {
            variables.add(variableA, 1);
            variables.add(variableB, -1);
            variables.add(variableD, 1);
            variables.add(variableC, -1);
        } else if (wg == 0) {
            variables.add(variableA, 1);
            variables.add(variableB, -1);
        } else if (bias == 0) {
            variables.add(variableC, 1);
            variables.add(variableD, -1);
        } else {
            float percent = (wg / hg)
                    / (bias / hg);
            variables.add(variableA, 1);
            variables.add(variableB, -1);
            variables.add(variableD, percent);
            variables.add(variableC, -percent);
        }

        return this;

    }

    LinearEquationRow createRowCentering(SolverVariable variableA, SolverVariable variableB,
                                         int marginA, float bias, SolverVariable variableC,
                                         SolverVariable variableD, int marginB) {
        // When B and C are the same variable the row is A + D − 2B, which places B midway between
        // A and D, and both margins and the bias are ignored.
        if (variableB == variableC) {
            variables.add(variableA, 1);
            variables.add(variableD, 1);
            variables.add(variableB, -2);
            return this;
        }
        // A bias of exactly 0.5 gives equal weights, and the constant marginB − marginA is set
        // only when a margin is positive. A bias at or below 0 pins A = B + marginA, and a bias at
        // or above 1 pins C = D + marginB.
        if (bias == 0.5f) {
            variables.add(variableA, 1);
            variables.add(variableB, -1);
            variables.add(variableC, -1);
            variables.add(variableD, 1);
            if (marginA > 0 || marginB > 0) {
                constant = -marginA + marginB;
            }
        } else if (bias <= 0) {
            variables.add(variableA, -1);
            variables.add(variableB, 1);
            constant = marginA;
        } else if (bias >= 1) {
            variables.add(variableC, -1);
            variables.add(variableD, 1);
            constant = marginB;
        } else {
            // Example: bias 0.25 gives weights 0.75 and 0.25, so the terms are 0.75A − 0.75B −
            // 0.25C + 0.25D with constant 0.25·marginB − 0.75·marginA.
            float bias1 = (1 - bias) * 1;
            float bias2 = bias * 1;
            variables.add(variableA, 1 * bias1);
            variables.add(variableB, -1 * bias1);
            variables.add(variableC, -1 * bias2);
            variables.add(variableD, 1 * bias2);
            if (marginA > 0 || marginB > 0) {
                constant = marginB * bias2 - marginA * bias1;
            }
        }

        return this;
    }

    /**
     * Adds a pair of error variables named "ep" and "em" at the given strength, with coefficients
     * +1 and −1, so their difference can absorb a deviation of the equation.
     */
    public LinearEquationRow addError(LinearSystem system, int strength) {
        variables.add(system.createErrorVariable(strength, "ep"),  1);
        variables.add(system.createErrorVariable(strength, "em"), -1);
        return this;
    }

    /**
     * Add one equation to the system where v1 = (1 - a) * v2 + a * v3
     */
    LinearEquationRow addWeightedSum(SolverVariable variable, SolverVariable variableA,
                                     SolverVariable variableB, float weight) {

        // Example: weight 0.25 gives −v + 0.75A + 0.25B, that is v = 0.75A + 0.25B. A weight of 0
        // or 1 reduces this to v equal to one input.
        variables.add(variable, -1);
        variables.add(variableA, 1 - weight);
        variables.add(variableB, weight);
        return this;
    }

    /**
     * Add one equation to the system where v1 = v2 + a * (v3 - v4)
     */
    public LinearEquationRow addFourTermsWeighted(SolverVariable variableA, SolverVariable variableB,
                                                  SolverVariable variableC, SolverVariable variableD,
                                                  float weight) {
        // The constant is left untouched, so any offset set earlier on the row still applies.
        variables.add(variableA, -1);
        variables.add(variableB, 1);
        variables.add(variableC, weight);
        variables.add(variableD, -weight);
        return this;
    }

    /**
     * Adds the terms (variableB + variableC) / 2 - (guideline + variableA) / 2
     * with the constant -offset.
     */
    public LinearEquationRow addCenterOffset(SolverVariable guideline, SolverVariable variableA, SolverVariable variableB, SolverVariable variableC, float offset) {
        // Equates the midpoint of B and C with the midpoint of guideline and A, shifted by offset
        // through the negated constant.
        variables.add(variableB, 0.5f);
        variables.add(variableC, 0.5f);
        variables.add(guideline, -0.5f);
        variables.add(variableA, -0.5f);
        constant = -offset;
        return this;
    }

    /**
     * If {@link #constant} is negative, flip the constant and multiply every variable in the
     * row by -1.
     */
    void makeConstantPositive() {
        if (constant < 0) {
            constant *= -1;
            variables.invert();
        }
    }

    /**
     * Pivots on the candidate variable picked from the system, if there is one.
     * Returns true when there was no candidate.
     */
    boolean updateFromSystem(LinearSystem system) {
        // When no candidate is found the row is left as it is and true is returned. A row whose
        // terms are all gone is marked set either way.
        SolverVariable pivotCandidate = variables.getPivotCandidate(system);
        boolean isDone = false;
        if (pivotCandidate == null) {
            isDone = true;
        } else {
            pivotOn(pivotCandidate);
        }
        if (variables.size == 0) {
            isSet = true;
        }
        return isDone;
    }

    SolverVariable chooseVariable(SolverVariable exclude) {
        return variables.chooseVariable(null, exclude);
    }

    /**
     * Pivot on the leading variable key, swapping it the passed in variable so that
     * balance the equation.
     */
    void pivotOn(SolverVariable variable) {
        // The old key goes back into the terms with coefficient −1 before the new variable is
        // taken out, so the equation keeps balance during the swap.
        if (key != null) {
            variables.add(key, -1);
            key = null;
        }
        // The row is rescaled by the negated value that removeFromRow returns. An amount of
        // exactly 1 skips the division, since it would change nothing.
        float amount = variables.removeFromRow(variable, true) * -1;
        key = variable;
        if (amount == 1) {
            return;
        }
        constant = constant / amount;
        variables.divideByAmount(amount);

    }

    /**
     * A row is empty only when it has no key, a zero constant and no terms; isSet plays no part.
     */
    public boolean isEmpty() {
        return (key == null && constant == 0 && variables.size == 0);
    }

    @Override
    public SolverVariable selectPivot(LinearSystem system, boolean[] avoidTheseCandidates) {
        // avoidTheseCandidates is passed on to RowVariables, which excludes those variables from
        // the pick.
        return variables.chooseVariable(avoidTheseCandidates, null);
    }

    @Override
    public void reset() {
        // Leaves isSet untouched, unlike clearRow.
        variables.clear();
        key = null;
        constant = 0;
    }

    @Override
    public void copyFrom(LinearSystem.Row row) {
        // Other Row implementations are ignored. For this class the key is cleared and the terms
        // are rebuilt one by one from the source row; the constant is not assigned here.
        if (row instanceof LinearEquationRow) {
            LinearEquationRow copiedRow = (LinearEquationRow) row;
            key = null;
            variables.clear();
            for (int i = 0; i < copiedRow.variables.size; i++) {
                SolverVariable var = copiedRow.variables.getVariable(i);
                float value = copiedRow.variables.getVariableValue(i);
                variables.add(var, value, true);
            }
        }
    }

    /**
     * set the variable weight in the equation, by strength
     */
    @Override
    public void setVariableWeight(SolverVariable variable) {
        // Coefficient grows a thousandfold per level of c: 2 gives 1e3, 3 gives 1e6, 4 gives 1e9
        // and 5 gives 1e12, and any other c gives 1. The last two use a float factor, so no int
        // product exceeds its range.
        float strength = 1;
        if (variable.c == 2) {
            strength = 1000;
        } else if (variable.c == 3) {
            strength = 1000 * 1000;
        } else if (variable.c == 4) {
            strength = 1000 * 1000 * 1000f;
        } else if (variable.c == 5) {
            strength = 1000 * 1000 * 1000 * 1000f;
        }
        variables.add(variable, strength);
    }

    @Override
    public SolverVariable getKey() {
        return key;
    }
}
