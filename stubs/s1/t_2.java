// Stand-in for the ads SDK's static services: a clock (b()) and a start time (q().i().f()).
package s1;

public final class t_2 {
    public interface Clock {
        long a();
    }

    // Tests may replace either value.
    public static Clock clock = System::currentTimeMillis;
    public static long startMillis = System.currentTimeMillis();

    private static final t_2 INSTANCE = new t_2();

    public static Clock b() {
        return clock;
    }

    public static t_2 q() {
        return INSTANCE;
    }

    public t_2 i() {
        return this;
    }

    public Clock f() {
        return () -> startMillis;
    }
}
