// Stand-in for the consent SDK's form error: an error code and a message.
package y2;

public class e_2 {

    private final int code;
    private final String message;

    public e_2(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Error " + code + ": " + message;
    }
}
