/* Stand-in for Aria's @Download annotations (com.arialyy.annotations): mark the methods of a registered object that
 * receive download events. Dispatch goes through the object's generated "<Class>$$DownloadListenerProxy". */
package com.arialyy.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public @interface Download {
    /**
     * Aria's own event annotations take a value of task URLs to filter by; these take none.
     */
    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    @interface onTaskRunning {
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    @interface onTaskCancel {
    }

    @Retention(RetentionPolicy.CLASS)
    @Target(ElementType.METHOD)
    @interface onTaskComplete {
    }
}
