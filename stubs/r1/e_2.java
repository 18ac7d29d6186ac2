// Stand-in for Play services' OnCompleteListener.
package r1;

public interface e_2<T> {
    void onComplete(i_2<T> task);
}
