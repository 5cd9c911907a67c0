/**
 * Growable list holding each Animation at most once (by identity), with a cursor for browsing.
 */
public final class SpriteList
{
    private Animation[] items;
    private int count;
    private int cursor;

    public SpriteList() {
        this.items = new Animation[0];
    }

    public final void add(final Animation animation) {
        // count2 is set even when the animation is already in the list.
        animation.count2 = 2;
        for (int i = 0; i < this.count; ++i) {
            if (this.items[i] == animation) {
                return;
            }
        }
        // When full, the array grows to count + 5 and the old entries are copied over.
        if (this.count >= this.items.length) {
            final Animation[] items = this.items;
            System.arraycopy(this.items, 0, this.items = new Animation[this.count + 5], 0, items.length);
        }
        this.items[this.count] = animation;
        ++this.count;
    }

    // Removes the element at index n; later elements move down one place.
    public final void removeAt(final int n) {
        if (this.count <= 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        this.items[n] = null;
        for (int i = n; i < this.count - 1; ++i) {
            this.items[i] = this.items[i + 1];
        }
        this.items[this.count - 1] = null;
        --this.count;
    }

    public final void clear() {
        this.items = null;
        this.items = new Animation[0];
        this.count = 0;
        this.cursor = 0;
    }

    public final int size() {
        return this.count;
    }

    public final void next() {
        ++this.cursor;
        // On an empty list the cursor becomes -1 and current() throws.
        if (this.cursor > this.count - 1) {
            this.cursor = this.count - 1;
        }
    }

    public final void previous() {
        --this.cursor;
        if (this.cursor < 0) {
            this.cursor = 0;
        }
    }

    /**
     * No bounds check, so an empty list throws here.
     */
    public final Animation current() {
        return this.items[this.cursor];
    }

    public final Animation get(final int n) {
        return this.items[n];
    }

    public final int getIndex() {
        return this.cursor;
    }
}
