/*
 * One shared instance reads the tracing flag once, when the class loads, so changing the system
 * property afterwards has no effect. before prints only when that flag is true and a join point is
 * given; otherwise it does nothing.
 */
package com.youloft;

import org.aspectj.lang.JoinPoint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The tracing aspect the woven code calls before each traced method
 * ({@code TestReader.aspectOf().before(joinPoint)}). No AspectJ weaving is set up, so it is a
 * plain class: when tracing is switched on (system property "app.trace") it prints the
 * signature of each traced call.
 */
public class TestReader {

    /** Marks a method as traced. */
    @Retention(RetentionPolicy.CLASS)
    @Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
    public @interface BF {
    }

    /**
     * Created eagerly, so aspectOf never returns null.
     */
    private static final TestReader INSTANCE = new TestReader();

    /**
     * Boolean.getBoolean is true only when the property equals "true", ignoring case. A missing
     * property gives false.
     */
    private final boolean trace = Boolean.getBoolean("app.trace");

    public static TestReader aspectOf() {
        return INSTANCE;
    }

    /** Called before a traced method runs. */
    public void before(JoinPoint joinPoint) {
        if (trace && joinPoint != null) {
            System.out.println("trace: " + joinPoint.getSignature());
        }
    }
}
