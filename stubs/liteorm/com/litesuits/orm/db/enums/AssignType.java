/* Stand-in for LiteOrm's AssignType (com.litesuits.orm): who gives a primary key its value. */
package com.litesuits.orm.db.enums;

public enum AssignType {
    /** The object carries its own key. */
    BY_MYSELF,
    /** SQLite assigns the next integer on insert. */
    AUTO_INCREMENT
}
