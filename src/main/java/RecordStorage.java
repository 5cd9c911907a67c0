import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage
{


    private RecordStore recordStore;
    private String storeName;

    public RecordStorage(String s)
    {
        storeName = s;
    }

    /**
     * Record ids start at 1. Below i records, a new record is appended and the store picks its id.
     * Otherwise record i is overwritten. Null data is stored as an empty record.
     */
    public final boolean saveRecord(int i, byte data[])
    {
        boolean flag = false;
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, true);
        }
        catch (RecordStoreException e)
        {
        }
        // Returns false whenever the store can't be opened, and true only after a successful
        // write.
        if(recordStore == null)
            return false;
        try
        {
            if(recordStore.getNumRecords() < i)
            {
                if(data == null)
                    recordStore.addRecord(data, 0, 0);
                else
                    recordStore.addRecord(data, 0, data.length);
            }
            else if(data == null)
                recordStore.setRecord(i, new byte[0], 0, 0);
            else
                recordStore.setRecord(i, data, 0, data.length);
            flag = true;
        }
        catch (RecordStoreException e)
        {
        }
        // Every call opens and closes the store, so no handle is held between calls.
        try
        {
            if(recordStore != null)
                recordStore.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Returns null if the store does not exist or i is outside 1 to the record count.
     */
    public final byte[] loadRecord(int i)
    {
        boolean flag = false;
        try
        {
            // The false argument opens only an existing store and never creates one.
            recordStore = RecordStore.openRecordStore(storeName, false);
        }
        catch (RecordStoreException e)
        {
        }
        if(recordStore == null)
        {
            return null;
        }
        byte data[] = (byte[])null;
        try
        {
            for(int j = 1; j <= recordStore.getNumRecords(); j++)
                if(j == i)
                {
                    data = recordStore.getRecord(j);
                    flag = true;
                }

        }
        catch (RecordStoreException e)
        {
        }
        try
        {
            if(recordStore != null)
                recordStore.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        if(flag)
        {
            return data;
        }
        else
        {
            return null;
        }
    }

    /**
     * Errors are ignored; a missing store or id leaves nothing changed.
     */
    public final void deleteRecord(int i)
    {
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, false);
        }
        catch (RecordStoreException e)
        {
        }
        if(recordStore == null)
            return;
        try
        {
            recordStore.deleteRecord(i);
        }
        catch (RecordStoreException e)
        {
        }
        try
        {
            if(recordStore == null)
                return;
            recordStore.closeRecordStore();
            return;
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 when the store does not exist.
     */
    public final int getRecordCount()
    {
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, false);
        }
        catch (RecordStoreException e)
        {
        }
        if(recordStore == null)
            return 0;
        int i = 0;
        try
        {
            i = recordStore.getNumRecords();
        }
        catch (RecordStoreException e)
        {
        }
        try
        {
            if(recordStore != null)
                recordStore.closeRecordStore();
        }
        catch (RecordStoreException e)
        {
            e.printStackTrace();
        }
        return i;
    }
}
