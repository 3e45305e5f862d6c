/*
 * Holds how many items a query may load, which LoadFilter applies and whether results are cached,
 * built through the nested Builder. build passes the builder to the constructor, which copies each
 * value through the builder's static getters. Values never set on the builder stay 0, null and
 * false.
 */
package instagram;

import sns.LoadFilter;

/**
 * 用于描述在进行查询等动作时加载回来的内容以及缓存的要求的类。
 */
public class LoadOptions{
    public int maxCount;
    public LoadFilter filter;
    public boolean cacheEnabled;

    /**
     * Later changes to the builder don't affect options already built, though the filter object
     * itself is shared by reference.
     */
    public LoadOptions(Builder builder) {
        maxCount = Builder.getMaxCount(builder);
        filter = Builder.getFilter(builder);
        cacheEnabled = Builder.getCacheEnabled(builder);
    }

    /**
     * 用于创建{@link LoadOptions}的构造器。
     */
    public static final class Builder {
        public int maxCount;
        public LoadFilter filter;
        public boolean cacheEnabled;

        /**
         * 设置最大的加载量
         * 
         * @param maxCount 最大的加载量。
         * @return builder自身。
         */
        public Builder setMaxCount(final int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        /**
         * 设置加载过程中使用的过滤器。
         * 
         * @param filter 过滤器。
         * @return builder自身。
         */
        public Builder setFilter(final LoadFilter filter) {
            this.filter = filter;
            return this;
        }

        /**
         * 设置是否需要缓存加载上来的内容。
         * 
         * @param cache 是否缓存加载的内容。
         * @return builder自身。
         */
        public Builder setCacheEnabled(boolean cache) {
            this.cacheEnabled = cache;
            return this;
        }

        /**
         * 创建{@link LoadOptions}。
         * 
         * @return 创建出来的{@link LoadOptions}。
         */
        public LoadOptions build() {
            return new LoadOptions(this);
        }

        /**
         * These static getters read the builder's fields for the LoadOptions constructor.
         */
        public static int getMaxCount(Builder builder) {
            return builder.maxCount;
        }

        public static LoadFilter getFilter(Builder builder) {
            return builder.filter;
        }

        public static boolean getCacheEnabled(Builder builder) {
            return builder.cacheEnabled;
        }
    }
}
