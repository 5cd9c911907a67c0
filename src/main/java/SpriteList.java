/**
 * Keeps an ordered list of distinct Animation references and a cursor for stepping through them.
 * add ignores an animation already present but still sets its skillTier to 2, and grows the
 * backing array as needed. removeAt closes the gap left by the removed element, and next and
 * previous move the cursor while keeping it within the filled range.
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
        // skillTier is set even when the animation is already in the list.
        animation.skillTier = 2;
        for (int i = 0; i < this.count; ++i) {
            if (this.items[i] == animation) {
                return;
            }
        }
        if (this.count >= this.items.length) {
            final Animation[] oldItems = this.items;
            // Grows to five slots past count: an empty list gets 5 slots, and a full list of 5
            // gets 10.
            this.items = new Animation[this.count + 5];
            System.arraycopy(oldItems, 0, this.items, 0, oldItems.length);
        }
        this.items[this.count] = animation;
        ++this.count;
    }

    // Removes the element at index; later elements move down one place.
    public final void removeAt(final int index) {
        if (this.count <= 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        this.items[index] = null;
        for (int i = index; i < this.count - 1; ++i) {
            this.items[i] = this.items[i + 1];
        }
        // Clears the last filled slot after the shift, so the array holds no second reference to
        // the moved element.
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
        // The cursor stops at the last filled index, so repeated calls to next stay on the final
        // element.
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

    public final Animation current() {
        return this.items[this.cursor];
    }

    public final Animation get(final int index) {
        return this.items[index];
    }

    public final int getIndex() {
        return this.cursor;
    }
}
