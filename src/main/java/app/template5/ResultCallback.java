/*
 * Single-method callback that receives one string result.
 */
package app.template5;

public interface ResultCallback {

    public void onResult(String value);
}
