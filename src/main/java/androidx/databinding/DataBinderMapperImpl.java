/*
 * Registers the app module's generated mapper in the merged mapper that data binding looks up, so
 * the app's layouts resolve.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads by this name: it hands the app's layouts to the app's own
 * it.belrolix.base.DataBinderMapperImpl.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new it.belrolix.base.DataBinderMapperImpl());
    }
}
