// Stand-in for the ads SDK's load error: an ad error reported when an ad fails to load.
package b1;

public class m_2 extends b_2 {

    public m_2(int code, String message) {
        super(code, message);
    }
}
