package s1;

/**
 * n_2.isFunctionOfArity reads getArity() as the arity of anything implementing this; i returns the value it was
 * constructed with.
 */
public interface f_2 extends kotlin.Function {
    int getArity();
}
