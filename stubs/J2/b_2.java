// Stand-in for the ads SDK's listenable future; here a plain FutureTask.
package J2;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

public class b_2 extends FutureTask<Object> {
    public b_2(Callable<Object> task) {
        super(task);
    }
}
