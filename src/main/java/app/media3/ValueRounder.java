/*
 * Truncates a float toward zero to 0, 1 or 2 decimal places, through a shared singleton.
 */
package app.media3;

import org.jetbrains.annotations.NotNull;

public final class ValueRounder {
  @NotNull
  public static final ValueRounder INSTANCE;

  public final float roundToDecimals(float value,int digit){
     // This truncates rather than rounds: 3.789 with digit 2 gives (int)378.9 = 378, then 3.78.
     // Any other digit returns 0.
     switch (digit){
       case 0:
         return (float) (int)value/1*1.0f;
      case 1:
         return (float) (int)(10 * value)/1*1.0f/10;
      case 2:
         return (float) (int)(100 * value)/1*1.0f/100;
     }
     return 0.0f;
  }

  static
  {
    final ValueRounder instance = new ValueRounder();
     INSTANCE = instance;
  }
}
