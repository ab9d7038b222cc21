/* Stand-in for the IM SDK (io.rong.*): marks a MessageContent class with its object name and storage flags. */
package io.rong.imlib;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MessageTag {
    /** Neither stored nor counted. */
    int NONE = 0;
    /** Stored in the conversation's history. */
    int ISPERSISTED = 1;
    /** Counted as unread when received (bit flag, combined with ISPERSISTED). */
    int ISCOUNTED = 2;

    String value();

    int flag() default NONE;
}
