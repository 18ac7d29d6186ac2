// Stand-in for Play services' Continuation, used by i_2.j.
package r1;

public interface b_2<T, R> {
    R then(i_2<T> task) throws Exception;
}
