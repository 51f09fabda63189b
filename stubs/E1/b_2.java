// Stand-in for the ads SDK's reward item; carries nothing.
package E1;

public class b_2 {
}
