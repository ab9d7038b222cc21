/* Stand-in for the cn.addapp pickers OnItemPickListener: receives the item the user confirmed. */
package cn.addapp.pickers.listeners;

public interface OnItemPickListener<T> {
    void onItemPicked(int index, T item);
}
