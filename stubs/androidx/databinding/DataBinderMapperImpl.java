// What the data-binding compiler generates for the app (it does not run in this Maven build): the
// mapper that DataBindingUtil loads, merging the app module's layout mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.velmetix.egm_home.DataBinderMapperImpl());
    }
}
