/*
 * Stores request headers by name, with set, add, replace, remove and lookup operations, and takes
 * a Spring HttpAuthentication for authentication.
 */
package net.jalvovia;

import org.springframework.http.HttpAuthentication;

/**
 * Interface for keeping request headers.
 */
public interface HeaderStore {
    void setAuthentication(HttpAuthentication authentication);

    String getHeader(String name);

    void setHeader(String name, String value);

    void addHeader(String name, String value);

    void removeHeader(String name);

    String getHeaderOrDefault(String key);

    void replaceHeader(String name, String value);
}
