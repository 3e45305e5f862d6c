/*
 * Registers a Greeter implementation under the empty name through a SingletonCallable, looks it up
 * twice by interface and then unregisters it. assertSame shows both lookups yield one cached
 * instance, and after unregister get returns null rather than throwing.
 */
package com.xiaojinzi.component.impl.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.annotation.NonNull;

import com.xiaojinzi.component.support.SingletonCallable;

import org.junit.Test;

public class ServiceManagerTest {

    interface Greeter {
        String greet();
    }

    static final class GreeterImpl implements Greeter {
        @Override
        public String greet() {
            return "hello";
        }
    }

    @Test
    public void serviceAskedByInterfaceIsTheRegisteredImpl() {
        ServiceManager.register(Greeter.class, "", new SingletonCallable<GreeterImpl>() {
            @NonNull
            @Override
            public GreeterImpl getRaw() {
                // A new object per call, so the same-instance check passes only if
                // SingletonCallable keeps the first result.
                return new GreeterImpl();
            }
        });

        Greeter first = ServiceManager.get(Greeter.class);
        assertEquals(GreeterImpl.class, first.getClass());
        assertSame(first, ServiceManager.requiredGet(Greeter.class));

        ServiceManager.unregister(Greeter.class, "");
        assertNull(ServiceManager.get(Greeter.class));
    }
}
