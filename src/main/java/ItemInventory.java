public final class ItemInventory
{

    private ShopItem getAllitems[];
    private int itemCount;

    /**
     * Returns true only if the caller should store the item. An unselected item is merged into the
     * first entry with the same iconFrame by adding its count, and returns false. An item already
     * in the list by reference also returns false.
     */
    private boolean tryMerge(ShopItem item)
    {
        if(!item.selected)
        {
            // Selected items skip this loop, so they are never merged by icon.
            for(int i = 0; i < itemCount; i++)
            {
                if(getAllitems[i] == null)
                {
                    continue;
                }
                if(getAllitems[i].iconFrame == item.iconFrame)
                {
                    getAllitems[i].count += item.count;
                    return false;
                }
            }

        }
        for(int i = 0; i < itemCount; i++)
        {
            if(getAllitems[i] == null)
            {
                continue;
            }
            if(getAllitems[i] == item)
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Stores a copy of item at index i; occupied positions from i onward are moved up one place.
     */
    public final void insertAt(ShopItem item, int i)
    {
        // Nothing is stored when the item was merged into an entry or is already in the list.
        if(!tryMerge(item))
            return;
        // Past the end, the count becomes i + 1 with the increment below.
        if(i > itemCount)
            itemCount = i;
        // Grows to itemCount + 5 when full, e.g. length 5 with itemCount 5 becomes 10.
        if(itemCount >= getAllitems.length)
        {
            ShopItem oldItems[] = getAllitems;
            getAllitems = new ShopItem[itemCount + 5];
            System.arraycopy(oldItems, 0, getAllitems, 0, oldItems.length);
        }
        if(getAllitems[i] != null)
        {
            int j = 0;
            for(int k = 0; k < getAllitems.length; k++)
            {
                if(getAllitems[k] == null)
                {
                    continue;
                }
                j = Math.max(j, k);
            }

            for(int k = j + 1; k >= i + 1; k--)
            {
                getAllitems[k] = getAllitems[k - 1];
            }

            getAllitems[i] = new ShopItem(0);
            copyFrom(getAllitems[i], item);
        } else
        {
            getAllitems[i] = new ShopItem(0);
            copyFrom(getAllitems[i], item);
        }
        itemCount++;
    }

    /**
     * Appends a copy of item at the end unless tryMerge absorbed it.
     */
    public final void add(ShopItem item)
    {
        if(!tryMerge(item))
            return;
        // Growth is five slots at a time, so an empty list first grows from length 0 to 5.
        if(itemCount >= getAllitems.length)
        {
            ShopItem oldItems[] = getAllitems;
            getAllitems = new ShopItem[itemCount + 5];
            System.arraycopy(oldItems, 0, getAllitems, 0, oldItems.length);
        }
        getAllitems[itemCount] = new ShopItem(0);
        copyFrom(getAllitems[itemCount], item);
        itemCount++;
    }

    /**
     * Copies field by field; a field added to ShopItem must be added here or stored copies lose
     * it.
     */
    private static void copyFrom(ShopItem target, ShopItem source)
    {
        target.slot = source.slot;
        target.iconFrame = source.iconFrame;
        target.title = source.title;
        target.description = source.description;
        target.count = source.count;
        target.selected = source.selected;
        target.level = source.level;
        target.price = source.price;
        target.weight = source.weight;
        target.locked = source.locked;
        target.highlighted = source.highlighted;
    }

    /**
     * Takes one unit from the first entry whose slot matches item.slot.
     */
    public final void removeOne(ShopItem item, int i)
    {
        for(int j = 0; j < itemCount; j++)
        {
            if(getAllitems[j].slot == item.slot)
            {
                takeFromSlot(j, 1);
                break;
            }
        }

    }

    /**
     * Takes j units from the entry at index i. Returns 0 if the entry keeps a count, and 1 if it
     * was removed. With count 3 and j 1 the count becomes 2 and the result is 0; with count 1 and
     * j 1 the entry is removed.
     */
    public final int takeFromSlot(int i, int j)
    {
        if(i >= itemCount)
            throw new ArrayIndexOutOfBoundsException();
        if(getAllitems[i].count > j)
        {
            getAllitems[i].count -= j;
            return 0;
        } else
        {
            // Later entries move down one place, keeping the list packed with no gaps before
            // itemCount.
            getAllitems[i] = null;
            for(int k = i; k < itemCount - 1; k++)
                getAllitems[k] = getAllitems[k + 1];

            getAllitems[itemCount - 1] = null;
            itemCount--;
            return 1;
        }
    }

    /**
     * Capacity restarts at zero and regrows on the next add.
     */
    public final void clear()
    {
        getAllitems = null;
        getAllitems = new ShopItem[0];
        itemCount = 0;
    }

    public final ShopItem getAt(int i)
    {
        return getAllitems[i];
    }

    /**
     * Returns the first entry whose slot equals i, or null.
     */
    public final ShopItem findById(int i)
    {
        for(int j = 0; j < itemCount; j++)
            if(getAllitems[j].slot == i)
                return getAllitems[j];

        return null;
    }

    public final int size()
    {
        return itemCount;
    }

    public ItemInventory()
    {
        getAllitems = new ShopItem[0];
        itemCount = 0;
    }
}
