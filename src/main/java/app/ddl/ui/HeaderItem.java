/*
 * A list row for a section header, holding a title and a count. Two headers are equal only when
 * both title and count match, so a header whose count changed counts as a different item.
 */
package app.ddl.ui;

import kotlin.jvm.internal.Intrinsics;

public final class HeaderItem extends ListItem {
    public final String title;
    public final int count;

    public HeaderItem(String title, int count) {
        this.title = title;
        this.count = count;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HeaderItem)) {
            return false;
        }
        HeaderItem headerItem = (HeaderItem) obj;
        return Intrinsics.areEqual(this.title, headerItem.title) && this.count == headerItem.count;
    }

    @Override
    public final int hashCode() {
        // For example, title "A" (hash 65) with count 2 hashes to 65 * 31 + 2 = 2017.
        return Integer.hashCode(this.count) + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Header(title=" + this.title + ", count=" + this.count + ")";
    }
}
