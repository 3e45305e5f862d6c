package common.client;

import android.accounts.Account;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.collection.ArraySet;

import checks.IgnorableResult;
import common.annotation.KeepAnnotation;
import options.ClientOptions;

import com.google.android.gms.common.api.Scope;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

@KeepAnnotation
public final class ClientSettings {

  @Nullable
  public final Account account;

  public final Set scopes;
  public final Map scopeMap;
  @Nullable
  public final View view;
  public final int clientVersion;
  public final String packageName;
  public final String realClientPackage;

  /**
   * Builds settings through the API client builder for the given context.
   */
  @NonNull
  @KeepAnnotation
  public static ClientSettings createDefault(@NonNull Context context) {
    return new com.google.android.gms.common.api.c_2.a_2(context).p();
  }

  public final ClientOptions clientOptions;
  public Integer sessionId;

  @Deprecated
  @Nullable
  @KeepAnnotation
  public String getAccountName() {
    Account account = this.account;
    if (account != null) {
      return account.name;
    }
    return null;
  }

  @NonNull
  @KeepAnnotation
  public Account getAccountOrDefault() {
    Account account = this.account;
    // With no account set, a placeholder account of type "com.google" is returned instead of null.
    return account != null ? account : new Account("<<default account>>", "com.google");
  }

  @Nullable
  @KeepAnnotation
  public Account getAccount() {
    return this.account;
  }

  @NonNull
  @KeepAnnotation
  public Set<Scope> getRequiredScopes() {
    return this.scopes;
  }

  /**
   * Returns the base scopes when the API has no entry or an empty one; otherwise a new mutable set
   * holding both, so the stored sets are never changed.
   */
  @NonNull
  @KeepAnnotation
  public Set<Scope> getScopesForApi(@NonNull com.google.android.gms.common.api.a_2<?> api) {
    ScopeSet scopeSet = (ScopeSet) this.scopeMap.get(api);
    if (scopeSet == null || scopeSet.scopes.isEmpty()) {
      return this.scopes;
    }
    HashSet hashSet = new HashSet(this.scopes);
    hashSet.addAll(scopeSet.scopes);
    return hashSet;
  }

  @KeepAnnotation
  @Nullable
  public View getView() {
    return this.view;
  }

  @KeepAnnotation
  public int getClientVersion() {
    return this.clientVersion;
  }

  @NonNull
  @KeepAnnotation
  public String getPackageName() {
    return this.packageName;
  }

  @NonNull
  @KeepAnnotation
  public Set<Scope> getAllScopes() {
    return this.allScopes;
  }

  public final Set allScopes;

  @KeepAnnotation
  public ClientSettings(
      @NonNull Account account,
      @NonNull Set<Scope> set,
      @NonNull Map<com.google.android.gms.common.api.a_2<?>, ScopeSet> map,
      int i,
      @Nullable View view,
      @NonNull String packageName,
      @NonNull String realClientPackage,
      @Nullable ClientOptions clientOptions) {
    this(account, set, map, i, view, packageName, realClientPackage, clientOptions, false);
  }

  /**
   * Null scopes or map fall back to empty collections, and null options to the default. The flag
   * argument is not stored.
   */
  public ClientSettings(
      @Nullable Account account,
      @NonNull Set set,
      @NonNull Map map,
      int i,
      @Nullable View view,
      @NonNull String packageName,
      @NonNull String realClientPackage,
      @Nullable ClientOptions clientOptions,
      boolean flag) {
    this.account = account;
    this.scopes = set == null ? Collections.EMPTY_SET : Collections.unmodifiableSet(set);
    this.scopeMap = map == null ? Collections.EMPTY_MAP : map;
    this.view = view;
    this.clientVersion = i;
    this.packageName = packageName;
    this.realClientPackage = realClientPackage;
    this.clientOptions = clientOptions == null ? ClientOptions.DEFAULT : clientOptions;

    // allScopes is computed once here, so later changes to the caller's map are not reflected in
    // it.
    final HashSet hashSet = new HashSet(this.scopes);

    for (ScopeSet scopeSet : (Collection<ScopeSet>) this.scopeMap.values()) {
      hashSet.addAll(scopeSet.scopes);
    }

    this.allScopes = Collections.unmodifiableSet(hashSet);
  }

  @NonNull
  public final ClientOptions getClientOptions() {
    return this.clientOptions;
  }

  @Nullable
  public final Integer getSessionId() {
    return this.sessionId;
  }

  @Nullable
  public final String getRealClientPackage() {
    return this.realClientPackage;
  }

  @NonNull
  public final Map getScopeMap() {
    return this.scopeMap;
  }

  /**
   * The session id is the only field that can change after construction.
   */
  public final void setSessionId(@NonNull Integer sessionId) {
    this.sessionId = sessionId;
  }

  @KeepAnnotation
  public static final class Builder {

    @Nullable
    public Account account;

    /**
     * Stays null until addScopes is first called; build passes null, which becomes an empty scope
     * set.
     */
    public ArraySet scopes;
    public String packageName;
    public String realClientPackage;
    public final ClientOptions clientOptions = ClientOptions.DEFAULT;

    public Builder() {}

    @NonNull
    @IgnorableResult
    public final Builder setAccount(@Nullable Account account) {
      this.account = account;
      return this;
    }

    @NonNull
    @IgnorableResult
    public final Builder addScopes(@NonNull Collection collection) {
      if (this.scopes == null) {
        this.scopes = new ArraySet<>();
      }
      scopes.addAll(collection);
      return this;
    }

    @NonNull
    @IgnorableResult
    @KeepAnnotation
    public Builder setPackageName(@NonNull String str) {
      this.packageName = str;
      return this;
    }

    @NonNull
    @IgnorableResult
    public final Builder setRealClientPackage(@NonNull String str) {
      this.realClientPackage = str;
      return this;
    }

    @NonNull
    @KeepAnnotation
    public ClientSettings build() {
      // Builds with no per-API scope map, client version 0, no view and the default options.
      return new ClientSettings(account, scopes, null, 0, null, packageName, realClientPackage, clientOptions, false);
    }
  }
}
