/* Stand-in for the IM SDK (io.rong.*): an emoticon tab of the input bar; the stand-in's input bar shows none. */
package io.rong.imkit.emoticon;

/**
 * Declares no methods in this stub, unlike the SDK's IEmoticonTab, which supplies the tab's icon
 * and pager.
 */
public interface IEmoticonTab {
}
