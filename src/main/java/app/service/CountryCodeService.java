/*
 * Supplies the two-letter country code by reading it from the AppStateModel singleton on every
 * call, so it always reflects that model's current value.
 */
package app.service;

import com.welvilio.face.base.support.AppStateModel;
import com.xiaojinzi.component.anno.ServiceAnno;

import country.CountryCodeProvider;

import org.jetbrains.annotations.NotNull;

@ServiceAnno(CountryCodeProvider.class)
public class CountryCodeService implements CountryCodeProvider {
    @NotNull
    @Override
    public String getCountryCode2() {
        return AppStateModel.getInstance().getCountryCode();
    }
}
