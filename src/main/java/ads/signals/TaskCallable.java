/*
 * A single Callable class whose kind field chooses the work. Kind 0 passes input and data to k93.b
 * on owner. Any other kind treats owner as a WorkProcessor: it passes a QueryBlock built from the
 * id in data and 14 to DatabaseRunner.performQuery on the work spec store's database. It then
 * appends the returned list to the ArrayList in input and returns v().b(id) from the same
 * WorkDatabase. The fields are untyped, so constructor arguments must match the kind, or call()
 * throws ClassCastException.
 */
package ads.signals;

import ads_mobile_sdk.k93;
import ads_mobile_sdk.oh2;

import androidx.work.impl.WorkDatabase;

import app.theme.DatabaseRunner;

import queries.QueryBlock;

import work.WorkProcessor;

import workspec.WorkSpecStore;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    public final Object owner;
    public final Object input;
    public final Serializable data;
    public final int kind;

    public TaskCallable(Object owner, Object input, Serializable data, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.data = data;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                return ((k93) this.owner).b((oh2) this.input, (byte[]) this.data);
            default:
                final WorkProcessor processor = (WorkProcessor) this.owner;
                final ArrayList results = (ArrayList) this.input;
                String id = (String) this.data;
                WorkDatabase workDatabase = processor.database;
                final WorkSpecStore workSpecDao = workDatabase.w();
                workSpecDao.getClass();
                id.getClass();
                results.addAll((List) DatabaseRunner.performQuery(workSpecDao.database, true, false, new QueryBlock(id, 14)));
                return workDatabase.v().b(id);
        }
    }
}
