// Stand-in for Play services' OnSuccessListener.
package r1;

public interface g_2<T> {
    void onSuccess(T result);
}
