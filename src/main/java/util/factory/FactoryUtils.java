/*
 * build pairs a new ObjectPool of the requested size with the given factory and the single static
 * e_2 instance, which every build shares.
 */
package util.factory;

import com.google.gson.internal.e_2;

import pooled.PooledFactory;
import pools.ObjectPool;

public abstract class FactoryUtils {
    public static final e_2 pool = new e_2(
            14);
    public static PooledFactory build(final int size, final Factory factory){
        ObjectPool objectPool = new ObjectPool(size);
        return new PooledFactory(objectPool,factory,pool,19,false);
    }
}
