// Stand-in for Play services' OnFailureListener.
package r1;

public interface f_2 {
    void onFailure(Exception exception);
}
