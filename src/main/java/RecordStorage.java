/*
 * Wraps one named RMS record store, opening it at the start of each call and closing it before
 * returning. Each method signals failure through its return value (false, null or 0) and does not
 * throw. Open and access failures are caught and dropped, and only failures to close are printed.
 * saveRecord creates the store if it is missing, while the other methods open it only if it
 * already exists.
 */
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RecordStorage
{


    private RecordStore recordStore;
    private String storeName;

    public RecordStorage(String name)
    {
        storeName = name;
    }

    /**
     * Record ids start at 1. Below recordId records, a new record is appended and the store picks
     * its id. Otherwise record recordId is overwritten. Null data is stored as an empty record.
     */
    public final boolean saveRecord(int recordId, byte data[])
    {
        // saved turns true only after the add or set succeeds; a thrown RecordStoreException
        // leaves it false, but the store is still closed below.
        boolean saved = false;
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, true);
        }
        catch (RecordStoreException e)
        {
        }
        if(recordStore == null)
            return false;
        try
        {
            // With 2 records, a recordId of 3 or 10 appends a record, while a recordId of 2
            // overwrites record 2.
            if(recordStore.getNumRecords() < recordId)
            {
                if(data == null)
                    recordStore.addRecord(data, 0, 0);
                else
                    recordStore.addRecord(data, 0, data.length);
            }
            else if(data == null)
                recordStore.setRecord(recordId, new byte[0], 0, 0);
            else
                recordStore.setRecord(recordId, data, 0, data.length);
            saved = true;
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
        return saved;
    }

    /**
     * Returns null if the store does not exist or recordId is outside 1 to the record count.
     */
    public final byte[] loadRecord(int recordId)
    {
        boolean found = false;
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, false);
        }
        catch (RecordStoreException e)
        {
        }
        if(recordStore == null)
        {
            return null;
        }
        byte data[] = null;
        try
        {
            // The loop reaches recordId only when it lies between 1 and the record count. An id in
            // that range whose record was deleted makes getRecord throw, which is caught, so found
            // stays false and null is returned.
            for(int j = 1; j <= recordStore.getNumRecords(); j++)
                if(j == recordId)
                {
                    data = recordStore.getRecord(j);
                    found = true;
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
        if(found)
        {
            return data;
        }
        else
        {
            return null;
        }
    }

    /**
     * Errors are dropped, including a missing store or an unknown id, so the caller gets no sign
     * of whether a record was deleted.
     */
    public final void deleteRecord(int recordId)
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
            recordStore.deleteRecord(recordId);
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
     * Returns 0 when the store does not exist or cannot be read, which looks the same as an empty
     * store.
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
        int count = 0;
        try
        {
            count = recordStore.getNumRecords();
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
        return count;
    }
}
