/*
 * Holds a single string token through a getter and setter pair.
 */
package net.jalvovia;

public interface TokenHolder {

	String getToken();

	void setToken(String token);

}
