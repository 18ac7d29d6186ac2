// Stand-in for Play Games v2's AnnotatedData: a() is the data.
package W0;

public class b_2<T> {
    private final T data;

    b_2(T data) {
        this.data = data;
    }

    public T a() {
        return data;
    }
}
