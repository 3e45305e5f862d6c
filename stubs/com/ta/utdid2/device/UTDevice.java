// Stand-in: Alibaba UTDID (com.ta.utdid2, served by no registry here). Only the member this app calls;
// it reports no id.
package com.ta.utdid2.device;

import android.content.Context;

public class UTDevice {

    /**
     * Always null, whereas the library returns a generated device id.
     */
    public static String getUtdid(Context context) {
        return null;
    }
}
