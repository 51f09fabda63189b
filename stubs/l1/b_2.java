// Stand-in for the ads SDK's ad error; carries nothing.
package l1;

public class b_2 {
}
