/* Stand-in for the IM SDK (io.rong.*): names the MessageContent class a message item provider draws. */
package io.rong.imkit.model;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import io.rong.imlib.model.MessageContent;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ProviderTag {
    /**
     * This stub's tag has only messageContent; the SDK's tag also carries display options such as
     * showPortrait.
     */
    Class<? extends MessageContent> messageContent();
}
