/*
 * Message type with one shared default instance, registered with da_2 in the static block; A
 * answers numbered requests from da_2 about that type.
 */
package com.google.android.gms.internal.measurement;

public final class c5_2 extends da_2 implements ib_2 {
    private static final c5_2 zza = new c5_2();
    private int zzd;
    private q4_2 zzg;
    private String zze = "";
    private String zzf = "";

    static {
        da_2.w(c5_2.class, zza);
    }

    @Override
    public final Object A(int methodToInvoke, Object arg0, Object arg1) {
        // Requests are numbered from 1, so 1 gives byte 1, 3 gives the da_2.t result, 4 a new
        // c5_2, 5 a new b5_2, 6 the default instance, and 2 or any other value null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects =
                        new Object[] {
                                "",
                                "",
                                "",
                                ""
                        };
                String info =
                        "";
                return da_2.t(zza, info, objects);
            }
            case 3: {
                return new c5_2();
            }
            case 4: {
                return new b5_2(null);
            }
            case 5: {
                return zza;
            }
            default: {
                return null;
            }
        }
    }

    public static c5_2 B() {
        return zza;
    }
}
