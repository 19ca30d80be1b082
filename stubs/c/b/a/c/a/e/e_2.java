// Stand-in for the YouTube player library's player service interface; a_2 stands for its Stub
// and a_2.a_3 for its Proxy. The proxy here talks to no service: it keeps what it was asked so
// a reader can check it.
package c.b.a.c.a.e;

import android.os.RemoteException;

import java.util.List;

public interface e_2 {
    void a() throws RemoteException;

    void b(boolean value) throws RemoteException;

    void a(List<String> ids, int startIndex, int timeMillis) throws RemoteException;

    void a(String id, int timeMillis) throws RemoteException;

    abstract class a_2 implements e_2 {

        public static class a_3 implements e_2 {
            // Number of calls to a()
            public int aCount;
            // Value passed to b(boolean); null until called
            public Boolean bValue;
            // Last list cued with a(List, int, int) and its start index and time
            public List<String> cuedList;
            public int cuedListIndex;
            public int cuedListTime;
            // Last id cued with a(String, int) and its time
            public String cuedId;
            public int cuedIdTime;

            @Override
            public void a() throws RemoteException {
                aCount++;
            }

            @Override
            public void b(boolean value) throws RemoteException {
                bValue = value;
            }

            @Override
            public void a(List<String> ids, int startIndex, int timeMillis) throws RemoteException {
                cuedList = ids;
                cuedListIndex = startIndex;
                cuedListTime = timeMillis;
            }

            @Override
            public void a(String id, int timeMillis) throws RemoteException {
                cuedId = id;
                cuedIdTime = timeMillis;
            }
        }
    }
}
