/**
 * Keeps an ordered, growable list of ShopItem copies in which items that are not equipment stack
 * by iconFrame. Both add and insertAt first call tryMerge, which either folds the item's count
 * into an existing entry or reports that a new entry is needed. Only then do they grow the array
 * and store a new ShopItem filled by copyFrom, so the caller's object is never stored itself.
 * itemCount marks how many slots are counted as used. takeAt and removeOne lower counts and close
 * gaps by shifting later entries left.
 */
public final class ItemInventory
{

    private ShopItem items[];
    private int itemCount;

    /**
     * Returns false when no new entry is needed: an item that is not equipment and whose iconFrame
     * matches an existing entry has its count added to the first such entry, and an item object
     * already held is left alone. True tells the caller to store a copy.
     */
    private boolean tryMerge(ShopItem item)
    {
        if(!item.isEquipment)
        {
            for(int i = 0; i < itemCount; i++)
            {
                if(items[i] == null)
                {
                    continue;
                }
                if(items[i].iconFrame == item.iconFrame)
                {
                    items[i].count += item.count;
                    return false;
                }
            }

        }
        for(int i = 0; i < itemCount; i++)
        {
            if(items[i] == null)
            {
                continue;
            }
            if(items[i] == item)
            {
                return false;
            }
        }

        return true;
    }

    public final void insertAt(ShopItem item, int i)
    {
        if(!tryMerge(item))
            return;
        // Past the end, the count becomes i + 1 with the increment below.
        if(i > itemCount)
            itemCount = i;
        // When full, the array is replaced by one five longer than the count, so from empty the
        // first stored item gives length 5 and the sixth gives 10.
        if(itemCount >= items.length)
        {
            ShopItem oldItems[] = items;
            items = new ShopItem[itemCount + 5];
            System.arraycopy(oldItems, 0, items, 0, oldItems.length);
        }
        if(items[i] != null)
        {
            // last is the highest occupied index in the whole array, not itemCount - 1, so entries
            // left past the count are shifted too.
            int last = 0;
            for(int k = 0; k < items.length; k++)
            {
                if(items[k] == null)
                {
                    continue;
                }
                last = Math.max(last, k);
            }

            // Moves entries i to last up one place, working from the top down so none is
            // overwritten; with A, B, C at 0 to 2 and i = 1, C goes to 3, B to 2, and the copy
            // lands at 1.
            for(int k = last + 1; k >= i + 1; k--)
            {
                items[k] = items[k - 1];
            }

            // A fresh object is filled from the argument, so the inventory never holds the
            // caller's item.
            items[i] = new ShopItem(0);
            copyFrom(items[i], item);
        } else
        {
            items[i] = new ShopItem(0);
            copyFrom(items[i], item);
        }
        itemCount++;
    }

    public final void add(ShopItem item)
    {
        if(!tryMerge(item))
            return;
        if(itemCount >= items.length)
        {
            ShopItem oldItems[] = items;
            items = new ShopItem[itemCount + 5];
            System.arraycopy(oldItems, 0, items, 0, oldItems.length);
        }
        items[itemCount] = new ShopItem(0);
        copyFrom(items[itemCount], item);
        itemCount++;
    }

    private static void copyFrom(ShopItem target, ShopItem source)
    {
        target.slot = source.slot;
        target.iconFrame = source.iconFrame;
        target.title = source.title;
        target.description = source.description;
        target.count = source.count;
        target.isEquipment = source.isEquipment;
        target.unitPrice = source.unitPrice;
        target.usable = source.usable;
        target.sellable = source.sellable;
        target.equipped = source.equipped;
        target.highlighted = source.highlighted;
    }

    /**
     * Takes one unit from the first entry whose slot matches item.slot, and does nothing when none
     * matches.
     */
    public final void removeOne(ShopItem item, int count)
    {
        for(int j = 0; j < itemCount; j++)
        {
            if(items[j].slot == item.slot)
            {
                takeAt(j, 1);
                break;
            }
        }

    }

    /**
     * Takes amount units from the entry at index. Returns 0 if the entry keeps a count, and 1 if
     * it was removed. With count 3 and amount 1 the count becomes 2 and the result is 0; with
     * count 1 and amount 1 the entry is removed.
     */
    public final int takeAt(int index, int amount)
    {
        if(index >= itemCount)
            throw new ArrayIndexOutOfBoundsException();
        if(items[index].count > amount)
        {
            items[index].count -= amount;
            return 0;
        } else
        {
            items[index] = null;
            // Shifts later entries down one to close the gap, then clears the old last slot so the
            // tail past the count stays null.
            for(int k = index; k < itemCount - 1; k++)
                items[k] = items[k + 1];

            items[itemCount - 1] = null;
            itemCount--;
            return 1;
        }
    }

    public final void clear()
    {
        // Storage becomes an empty array, so the next stored item grows it to length 5 again.
        items = null;
        items = new ShopItem[0];
        itemCount = 0;
    }

    /**
     * Not checked against itemCount: indexes past the count but inside the array return null, and
     * indexes beyond the array throw.
     */
    public final ShopItem getAt(int i)
    {
        return items[i];
    }

    /**
     * Returns the first entry with the given slot, or null.
     */
    public final ShopItem findById(int slot)
    {
        for(int j = 0; j < itemCount; j++)
            if(items[j].slot == slot)
                return items[j];

        return null;
    }

    public final int size()
    {
        return itemCount;
    }

    public ItemInventory()
    {
        items = new ShopItem[0];
        itemCount = 0;
    }
}
