// Stand-in for Fotoapparat's WhenDoneListener.
package io.fotoapparat.result;

public interface WhenDoneListener<T> {
    void whenDone(T result);
}
