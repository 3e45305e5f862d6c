package com.google.android.gms.internal.measurement;

import java.util.List;

public final class c6_2 extends da_2 implements ib_2 {
    private static final c6_2 zza = new c6_2();
    private int zzd;
    private int zze;
    private boolean zzi;
    private double zzj;
    /**
     * Starts as the list from da_2.q; F returns this field itself.
     */
    private ka_2 zzf = da_2.q();
    private String zzg = "";
    private String zzh = "";

    static {
        da_2.w(c6_2.class, zza);
    }

    @Override
    public final Object A(int methodToInvoke, Object arg0, Object arg1) {
        // methodToInvoke is offset by one: 1 returns byte 1, 3 the da_2.t result, 4 a new c6_2, 5
        // a new y5_2, 6 the default instance, and others null.
        switch (methodToInvoke - 1) {
            case 0: {
                return (byte) 1;
            }
            case 2: {
                Object[] objects =
                        new Object[] {
                                "",
                                "",
                                a6_2.a,
                                "",
                                c6_2.class,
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
                return new c6_2();
            }
            case 4: {
                return new y5_2(null);
            }
            case 5: {
                return zza;
            }
            default: {
                return null;
            }
        }
    }

    public static c6_2 C() {
        return zza;
    }

    public final double B() {
        return zzj;
    }

    public final String D() {
        return zzg;
    }

    public final String E() {
        return zzh;
    }

    public final List F() {
        return zzf;
    }

    public final boolean G() {
        return zzi;
    }

    public final boolean H() {
        return (zzd & 0x00000008) != 0;
    }

    public final boolean I() {
        return (zzd & 0x00000010) != 0;
    }

    public final boolean J() {
        return (zzd & 0x00000004) != 0;
    }

    public final int K() {
        // b6_2.a maps the stored code, and a result of 0 is turned into 1, so 0 yields 1 while 3
        // stays 3.
        int value = b6_2.a(zze);
        return value == 0 ? 1 : value;
    }
}
