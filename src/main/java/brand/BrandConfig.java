package brand;

import androidx.annotation.Keep;

/** Reply of the support server's brand query; its fields are read by no caller in this tree. */
@Keep
public class BrandConfig {
}
