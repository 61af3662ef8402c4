/*
 * Gives each ConstraintWidget.DimensionBehaviour constant a fixed case number from 1 to 4, filled
 * once when the class loads.
 */
package androidx.constraintlayout.widget;

public class ConstraintLayout$a {
   // Maps each DimensionBehaviour ordinal to its switch case index
   public static final int[] $SwitchMap$ConstraintWidget$DimensionBehaviour = new int[ConstraintWidget.DimensionBehaviour.values().length];

   static {
      // Each constant gets its own try, so a NoSuchFieldError for one leaves that slot at 0
      // without skipping the rest; FIXED maps to 1 whatever its ordinal is.
      try {
         $SwitchMap$ConstraintWidget$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.FIXED.ordinal()] = 1;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         $SwitchMap$ConstraintWidget$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.WRAP_CONTENT.ordinal()] = 2;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         $SwitchMap$ConstraintWidget$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.MATCH_PARENT.ordinal()] = 3;
      } catch (NoSuchFieldError ignored) {
      }
      try {
         $SwitchMap$ConstraintWidget$DimensionBehaviour[ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT.ordinal()] = 4;
      } catch (NoSuchFieldError ignored) {
      }
   }
}
