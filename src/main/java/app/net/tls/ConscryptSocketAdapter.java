/*
 * Selects and configures TLS sockets on Android 10 and later. buildIfSupported returns an instance
 * only when the runtime is Android at API 29 or above and the platform's Conscrypt parameters
 * class can be loaded; otherwise it returns null. For each socket, configureSocket turns on
 * session tickets where the socket allows them and writes the ALPN protocol list into the socket's
 * SSLParameters. After the handshake, getSelectedProtocol reads back the protocol that was
 * negotiated.
 */
package app.net.tls;

import android.annotation.SuppressLint;
import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

/** Android 10+ platform that configures ALPN through {@link SSLParameters}. */
@SuppressLint("NewApi")
public class ConscryptSocketAdapter extends AndroidPlatform {
  public ConscryptSocketAdapter(Class<?> sslParametersClass) {
    super(sslParametersClass, null, null, null, null, null);
  }

  @Nullable
  public static Platform buildIfSupported() {
    if (!Platform.isAndroid()) {
      return null;
    }

    try {
      // Fail fast if we're not on Android 10+.
      if (AndroidPlatform.getSdkInt() < 29) {
        return null;
      }

      Class<?> sslParametersClass = Class.forName("com.android.org.conscrypt.SSLParametersImpl");

      return new ConscryptSocketAdapter(sslParametersClass);
    } catch (ReflectiveOperationException e) {
      return null;
    }
  }

  /**
   * Enable TLS extensions on the SSLSocket.
   */
  public final void enableSessionTickets(SSLSocket sslSocket) {
    // The platform call rejects sockets it does not support, so those sockets skip session tickets
    // instead of failing.
    if (SSLSockets.isSupportedSocket(sslSocket)) {
      SSLSockets.setUseSessionTickets(sslSocket, true);
    }
  }

  @Override @SuppressLint("NewApi") @IgnoreJRERequirement public void configureSocket(
      SSLSocket sslSocket, String hostname, List<Protocol> protocols) throws IOException {
    try {
      enableSessionTickets(sslSocket);
      // The parameters are read, changed and written back. Without the setSSLParameters call
      // below, the ALPN list would never reach the socket.
      SSLParameters sslParameters = sslSocket.getSSLParameters();
      sslParameters.setApplicationProtocols(Platform.alpnProtocolNames(protocols).toArray(new String[0]));
      sslSocket.setSSLParameters(sslParameters);
    } catch (IllegalArgumentException e) {
      // An illegal-argument failure from the platform is rethrown as IOException, the only checked
      // failure this method declares.
      throw new IOException("Android internal error", e);
    }
  }

  @Override @Nullable @IgnoreJRERequirement public String getSelectedProtocol(SSLSocket socket) {
    // A missing protocol and an empty string both map to null, so callers only need to test for
    // null.
    String protocol = socket.getApplicationProtocol();
    return protocol == null || protocol.isEmpty() ? null : protocol;
  }
}
