/*
 * Builds the app's object graph from an AppModule and injects shared services into the application
 * object, screens, fragments, list cells, presenters and a database helper. initialize wires a
 * provider chain: a Context feeds a cached UserStore, which feeds an OkHttpInstance, then an
 * OkHttpClient, a Retrofit.Builder and finally a Retrofit, while the Context separately feeds a
 * LiteOrm. The three nested component classes are inner classes with no fields of their own, so
 * they all read the outer provider fields and get whatever those providers have cached. Callers
 * create a Builder, set the module, call build, and then either call inject directly or ask for a
 * subcomponent builder and inject through what it builds.
 */
package com.veldezo.aviation.inject.component;

import android.content.Context;

import com.litesuits.orm.LiteOrm;
import com.veldezo.aviation.App;
import com.veldezo.aviation.App_MembersInjector;
import com.veldezo.aviation.adapter.ChatGroupProvider;
import com.veldezo.aviation.adapter.CircleProvider;
import com.veldezo.aviation.adapter.CircleProvider_MembersInjector;
import com.veldezo.aviation.adapter.MainUserSwitchadapter;
import com.veldezo.aviation.adapter.MainUserSwitchadapter_MembersInjector;
import com.veldezo.aviation.adapter.NearbyPersonProvider;
import com.veldezo.aviation.adapter.NearbyPersonProvider_MembersInjector;
import com.veldezo.aviation.adapter.NotifyFriendProvider;
import com.veldezo.aviation.adapter.NotifyFriendProvider_ViewHolder_MembersInjector;
import com.veldezo.aviation.adapter.SeeAccountRoleadapter;
import com.veldezo.aviation.adapter.SeeAccountRoleadapter_MembersInjector;
import com.veldezo.aviation.adapter.WindowCurtainsAdapter;
import com.veldezo.aviation.adapter.WindowCurtainsAdapter_MembersInjector;
import com.veldezo.aviation.adapter.cell.CellCircleHeaderProvider;
import com.veldezo.aviation.adapter.cell.CellCircleHeaderProvider_ViewHolder_MembersInjector;
import com.veldezo.aviation.adapter.message.CustomFileMessageItemProvider;
import com.veldezo.aviation.adapter.message.CustomFileMessageItemProvider_MembersInjector;
import com.veldezo.aviation.adapter.viewholder.GroupNotificationHolder;
import com.veldezo.aviation.adapter.viewholder.GroupNotificationHolder_MembersInjector;
import com.veldezo.aviation.adapter.viewholder.NewFriendHolder;
import com.veldezo.aviation.adapter.viewholder.NewFriendHolder_MembersInjector;
import com.veldezo.aviation.inject.module.AppModule;
import com.veldezo.aviation.inject.module.AppModule_ProvideContextFactory;
import com.veldezo.aviation.inject.module.AppModule_ProvideHttpClientFactory;
import com.veldezo.aviation.inject.module.AppModule_ProvideLiteOrmFactory;
import com.veldezo.aviation.inject.module.AppModule_ProvideRetrofitBuilderFactory;
import com.veldezo.aviation.inject.module.AppModule_ProvideRetrofitFactory;
import com.veldezo.aviation.net.OkHttpInstance;
import com.veldezo.aviation.net.OkHttpInstance_Factory;
import com.veldezo.aviation.presenter.ChatPresenter;
import com.veldezo.aviation.presenter.ChatPresenter_MembersInjector;
import com.veldezo.aviation.presenter.CirclePresenter;
import com.veldezo.aviation.presenter.CirclePresenter_MembersInjector;
import com.veldezo.aviation.presenter.ContactPresenter;
import com.veldezo.aviation.presenter.ContactPresenter_MembersInjector;
import com.veldezo.aviation.presenter.EvaluatePresenter;
import com.veldezo.aviation.presenter.EvaluatePresenter_MembersInjector;
import com.veldezo.aviation.presenter.FilePresenter;
import com.veldezo.aviation.presenter.FilePresenter_MembersInjector;
import com.veldezo.aviation.presenter.FriendPresenter;
import com.veldezo.aviation.presenter.FriendPresenter_MembersInjector;
import com.veldezo.aviation.presenter.GaePresenter;
import com.veldezo.aviation.presenter.GaePresenter_MembersInjector;
import com.veldezo.aviation.presenter.MessagePresenter;
import com.veldezo.aviation.presenter.MessagePresenter_MembersInjector;
import com.veldezo.aviation.presenter.MusicPresenter;
import com.veldezo.aviation.presenter.MusicPresenter_MembersInjector;
import com.veldezo.aviation.presenter.NotePresenter;
import com.veldezo.aviation.presenter.NotePresenter_MembersInjector;
import com.veldezo.aviation.presenter.NotifyPresenter;
import com.veldezo.aviation.presenter.NotifyPresenter_MembersInjector;
import com.veldezo.aviation.presenter.SmsPresenter;
import com.veldezo.aviation.presenter.SmsPresenter_MembersInjector;
import com.veldezo.aviation.presenter.SosPresenter;
import com.veldezo.aviation.presenter.SosPresenter_MembersInjector;
import com.veldezo.aviation.presenter.SystemPresenter;
import com.veldezo.aviation.presenter.SystemPresenter_MembersInjector;
import com.veldezo.aviation.presenter.TreePresenter;
import com.veldezo.aviation.presenter.TreePresenter_MembersInjector;
import com.veldezo.aviation.presenter.UserPresenter;
import com.veldezo.aviation.presenter.UserPresenter_MembersInjector;
import com.veldezo.aviation.store.db.AvatarDAO;
import com.veldezo.aviation.store.db.AvatarDAO_MembersInjector;
import com.veldezo.aviation.store.preference.UserStore;
import com.veldezo.aviation.store.preference.UserStore_Factory;
import com.veldezo.aviation.ui.activity.AddRoleActivity;
import com.veldezo.aviation.ui.activity.AddRoleActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.AddSosActivity;
import com.veldezo.aviation.ui.activity.AddSosActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ApplyForFriendActivity;
import com.veldezo.aviation.ui.activity.ApplyForFriendActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.CallHistoryActivity;
import com.veldezo.aviation.ui.activity.CallHistoryActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ChatRecordActivity;
import com.veldezo.aviation.ui.activity.ChatRecordActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.CircleDetailActivity;
import com.veldezo.aviation.ui.activity.CircleDetailActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ConfrontBuildMusicActivity;
import com.veldezo.aviation.ui.activity.ConfrontBuildMusicActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ConfrontBuildingGroupActivity;
import com.veldezo.aviation.ui.activity.ConfrontBuildingGroupActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ConversationActivity;
import com.veldezo.aviation.ui.activity.ConversationActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.CultivateRecordsActivity;
import com.veldezo.aviation.ui.activity.CultivateRecordsActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.FriendRankActivity;
import com.veldezo.aviation.ui.activity.FriendRankActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.FriendScoreActivity;
import com.veldezo.aviation.ui.activity.FriendScoreActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.GroupDetailActivity;
import com.veldezo.aviation.ui.activity.GroupDetailActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.GroupSettingActivity;
import com.veldezo.aviation.ui.activity.GroupSettingActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.InitiateJobEvaluationActivity;
import com.veldezo.aviation.ui.activity.InitiateJobEvaluationActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.JobEvaluationActivity;
import com.veldezo.aviation.ui.activity.JobEvaluationActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.LaunchActivity;
import com.veldezo.aviation.ui.activity.LaunchActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.MainActivity;
import com.veldezo.aviation.ui.activity.MainActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.MemberInfoMationActivity;
import com.veldezo.aviation.ui.activity.MemberInfoMationActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.MemberInformationActivity;
import com.veldezo.aviation.ui.activity.MemberInformationActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ModifyMailboxActivity;
import com.veldezo.aviation.ui.activity.ModifyMailboxActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ModifyPasswordActivity;
import com.veldezo.aviation.ui.activity.ModifyPasswordActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ModifyPhoneNumberActivity;
import com.veldezo.aviation.ui.activity.ModifyPhoneNumberActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.MusicShareMenberListActivity;
import com.veldezo.aviation.ui.activity.MusicShareMenberListActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.MusicSharePlayActivity;
import com.veldezo.aviation.ui.activity.MusicSharePlayActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.MySosActivity;
import com.veldezo.aviation.ui.activity.MySosActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.NearbyPersonActivity;
import com.veldezo.aviation.ui.activity.NearbyPersonActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.NewFriendActivity;
import com.veldezo.aviation.ui.activity.NewFriendActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ParticipateScoreActivity;
import com.veldezo.aviation.ui.activity.PersonalCreedActivity;
import com.veldezo.aviation.ui.activity.PersonalCreedActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.PersonalInformationActivity;
import com.veldezo.aviation.ui.activity.PersonalInformationActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.QRCodeActivity;
import com.veldezo.aviation.ui.activity.QRCodeActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.ScanItActivity;
import com.veldezo.aviation.ui.activity.ScanItActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.SelectConversationActivity;
import com.veldezo.aviation.ui.activity.SelectConversationActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.SelectFriendActivity;
import com.veldezo.aviation.ui.activity.SelectFriendActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.SosDetailActivity;
import com.veldezo.aviation.ui.activity.SosDetailActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.StrangerChatSettingActivity;
import com.veldezo.aviation.ui.activity.StrangerChatSettingActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.UserDetailMoreActivity;
import com.veldezo.aviation.ui.activity.UserDetailMoreActivity_MembersInjector;
import com.veldezo.aviation.ui.activity.VerificationCellphoneActivity;
import com.veldezo.aviation.ui.activity.VerificationCellphoneActivity_MembersInjector;
import com.veldezo.aviation.ui.fragment.AccountAndRoleFragment;
import com.veldezo.aviation.ui.fragment.AccountAndRoleFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.ChatAloneSettingFragment;
import com.veldezo.aviation.ui.fragment.ChatAloneSettingFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.FriendCircleFragment;
import com.veldezo.aviation.ui.fragment.FriendCircleFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.FriendNoticeFragment;
import com.veldezo.aviation.ui.fragment.FriendNoticeFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.GaeChildFragment;
import com.veldezo.aviation.ui.fragment.GaeCollectFragment;
import com.veldezo.aviation.ui.fragment.GaeCollectFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.GaeFragment;
import com.veldezo.aviation.ui.fragment.GroupAvatarFragment;
import com.veldezo.aviation.ui.fragment.GroupAvatarFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.GroupInitiateInvitationFragment;
import com.veldezo.aviation.ui.fragment.GroupInitiateInvitationFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.GroupLordSettingFragment;
import com.veldezo.aviation.ui.fragment.GroupLordSettingFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.GroupMemberListFragment;
import com.veldezo.aviation.ui.fragment.GroupSettingFragment;
import com.veldezo.aviation.ui.fragment.GroupSettingFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.KLHomeFragment;
import com.veldezo.aviation.ui.fragment.KLHomeFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.KLWalletFragment;
import com.veldezo.aviation.ui.fragment.KLWalletFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.LocalCollectFragment;
import com.veldezo.aviation.ui.fragment.LocalCollectFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.MyCollectionFragment;
import com.veldezo.aviation.ui.fragment.MyCollectionFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.NotifyListFragment;
import com.veldezo.aviation.ui.fragment.NotifyListFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.OtherInformationFragment;
import com.veldezo.aviation.ui.fragment.OtherInformationFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.PersonalCenterFragment;
import com.veldezo.aviation.ui.fragment.PersonalCenterFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.PersonalInformationFragment;
import com.veldezo.aviation.ui.fragment.PersonalInformationFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.SeeAccountRoleFragment;
import com.veldezo.aviation.ui.fragment.SeeAccountRoleFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.SeeInformationFragment;
import com.veldezo.aviation.ui.fragment.SeeInformationFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.SettingChatFragment;
import com.veldezo.aviation.ui.fragment.SettingChatFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.SettingMessageFragment;
import com.veldezo.aviation.ui.fragment.SettingMessageFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.SettingPricatyFragment;
import com.veldezo.aviation.ui.fragment.SettingPricatyFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.SosFragment;
import com.veldezo.aviation.ui.fragment.SosFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.UserDetailFragment;
import com.veldezo.aviation.ui.fragment.UserDetailFragment_MembersInjector;
import com.veldezo.aviation.ui.fragment.UserDetailNameFragment;
import com.veldezo.aviation.ui.fragment.WishingTreeFragment;
import com.veldezo.aviation.ui.fragment.WishingTreeFragment_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.SingleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent by holding one provider per shared service. The provider fields are
 * assigned only in initialize, which runs once from the constructor. Objects are created lazily:
 * nothing behind a provider is constructed until something first calls get on it, either here or
 * from a nested component.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped: it has no caching wrapper, so each get calls the module's context method again. It
   * is the root input for both the UserStore chain and the LiteOrm.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Wrapped in SingleCheck, so the first UserStore built is kept and returned by later gets.
   * Unlike the DoubleCheck fields below, concurrent first calls may each build one, and only one
   * of them ends up cached.
   */
  private Provider<UserStore> userStoreProvider;

  /**
   * Also SingleCheck-cached. Only the HTTP client factory reads it, and its first get pulls a
   * UserStore from userStoreProvider before the OkHttpInstance is made.
   */
  private Provider<OkHttpInstance> okHttpInstanceProvider;

  /**
   * DoubleCheck guarantees one OkHttpClient per component even when several threads ask at once.
   * httpClient() returns this object, and the Retrofit chain below is built on it too.
   */
  private Provider<OkHttpClient> provideHttpClientProvider;

  /**
   * Cached builder that wraps the shared client. Within this class it is read only by the Retrofit
   * factory, so it exists just to produce provideRetrofitProvider's value.
   */
  private Provider<Retrofit.Builder> provideRetrofitBuilderProvider;

  /**
   * Cached Retrofit at the end of the chain. Presenters and SettingPricatyFragment receive it, and
   * the first get anywhere walks the chain down to the Context.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Cached LiteOrm built from the context. The AvatarDAO injector is the only reader in this
   * class.
   */
  private Provider<LiteOrm> provideLiteOrmProvider;

  /**
   * Kept so context() can call the module directly. initialize receives the same module as a
   * parameter and does not read this field.
   */
  private final AppModule appModule;

  /**
   * Private, so instances come only from Builder.build, which has already rejected a missing
   * module. The field is set before initialize runs, though initialize takes the module as a
   * parameter rather than reading it.
   */
  private DaggerAppComponent(AppModule appModuleParam) {
    this.appModule = appModuleParam;
    initialize(appModuleParam);
  }

  /**
   * Each call returns a fresh Builder with no module set. appModule must be called on it before
   * build, otherwise build throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statement order matters: each line passes fields assigned above it into a factory, and a field
   * not yet assigned is still null. Moving a line above its dependency would hand that factory a
   * null provider. The SingleCheck and DoubleCheck wrappers are applied here, but no UserStore,
   * client, Retrofit or LiteOrm is built until its first get.
   */
  private void initialize(final AppModule appModuleParam) {
    // Plain factory with no caching wrapper. Both the UserStore chain and the LiteOrm line below
    // start from it.
    this.provideContextProvider = AppModule_ProvideContextFactory.create(appModuleParam);
    // UserStore needs the context. In single-threaded use the SingleCheck wrapper means the
    // factory builds one store for this component.
    this.userStoreProvider = SingleCheck.provider(UserStore_Factory.create(provideContextProvider));
    // OkHttpInstance depends on UserStore, so the first request for a client also creates the
    // store if nothing asked for it earlier.
    this.okHttpInstanceProvider =
        SingleCheck.provider(OkHttpInstance_Factory.create(userStoreProvider));
    // The module turns the OkHttpInstance into an OkHttpClient. Because of DoubleCheck,
    // httpClient() callers and the Retrofit chain get the same client object.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            AppModule_ProvideHttpClientFactory.create(appModuleParam, okHttpInstanceProvider));
    // The builder is made from the shared client, so requests made through the resulting Retrofit
    // go through that client.
    this.provideRetrofitBuilderProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitBuilderFactory.create(appModuleParam, provideHttpClientProvider));
    // Final link. Example: the first provideRetrofitProvider.get() calls the Retrofit factory,
    // which gets the builder, which gets the client, which gets the OkHttpInstance, which gets the
    // UserStore, which gets the Context. Each step caches its result except the Context, and later
    // gets return the cached Retrofit at once.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            AppModule_ProvideRetrofitFactory.create(
                appModuleParam, provideRetrofitBuilderProvider));
    // Independent of the HTTP chain and sharing only the unscoped context provider. A LiteOrm can
    // therefore be built without creating a UserStore or any networking object.
    this.provideLiteOrmProvider =
        DoubleCheck.provider(
            AppModule_ProvideLiteOrmFactory.create(appModuleParam, provideContextProvider));
  }

  /**
   * Gives the App a reference to this component so code holding the application object can reach
   * it. Nothing else on App is set by this call.
   */
  @Override
  public void inject(App app) {
    // The instance returned by injectApp is discarded; the App passed in is changed in place.
    injectApp(app);
  }

  /**
   * Returns a new stateless builder on each call. The component it builds reads this outer
   * instance's providers, so activities injected through separate ActivityComponent objects still
   * receive the store cached here.
   */
  @Override
  public ActivityComponent.Builder activityComponent() {
    return new ActivityComponentBuilder();
  }

  /**
   * Works like activityComponent. Every presenter injected through any PresenterComponent built
   * from here shares this component's Retrofit and UserStore caches.
   */
  @Override
  public PresenterComponent.Builder presenterComponent() {
    return new PresenterComponentBuilder();
  }

  /**
   * Works like the other subcomponent methods. DAOs injected through it share the one LiteOrm held
   * by provideLiteOrmProvider.
   */
  @Override
  public DAOComponent.Builder daoComponent() {
    return new DAOComponentBuilder();
  }

  /**
   * The DoubleCheck wrapper makes repeated calls return one client. The first call may build the
   * UserStore and OkHttpInstance as a side effect.
   */
  @Override
  public OkHttpClient httpClient() {
    // Reads the client provider directly, so a client obtained here is the same object the
    // Retrofit builder was made with.
    return provideHttpClientProvider.get();
  }

  /**
   * Returns the SingleCheck-cached store, the same object the activity, fragment, adapter and
   * presenter injectors hand out in single-threaded use.
   */
  @Override
  public UserStore userStore() {
    return userStoreProvider.get();
  }

  /**
   * Calls the module directly rather than provideContextProvider.get(). That provider is unscoped,
   * so both routes run the module method on every call.
   */
  @Override
  public Context context() {
    return AppModule_ProvideContextFactory.provideContext(appModule);
  }

  /**
   * Passes this component itself, not a subcomponent, so the App can later call activityComponent,
   * presenterComponent or daoComponent on it.
   */
  private App injectApp(App instance) {
    App_MembersInjector.injectMAppComponent(instance, this);
    return instance;
  }

  /**
   * Collects the one required module. Each build creates an independent DaggerAppComponent with
   * its own providers, so building twice gives two separate UserStore, client, Retrofit and
   * LiteOrm caches.
   */
  public static final class Builder {
    /**
     * Stays null until appModule is called, and build checks it.
     */
    private AppModule appModule;

    /**
     * Private, so builders come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Validates the module first and then builds a new component from it.
     */
    public AppComponent build() {
      // checkBuilderRequirement throws IllegalStateException if appModule was never called, so a
      // missing module fails here rather than later inside a factory.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      // The builder keeps its module after this, so calling build again creates a second component
      // sharing the module but none of the cached objects.
      return new DaggerAppComponent(appModule);
    }

    /**
     * Stores the module and returns this builder so calls can be chained before build.
     */
    public Builder appModule(AppModule appModule) {
      // checkNotNull throws NullPointerException on a null argument, so an explicit null is
      // rejected here. Calling appModule twice keeps the last module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Takes no inputs. As an inner class it holds the enclosing component, which is how the built
   * implementation reaches the outer provider fields.
   */
  private final class ActivityComponentBuilder implements ActivityComponent.Builder {
    @Override
    public ActivityComponent build() {
      // A new ActivityComponentImpl on every build. It carries no state, so which instance injects
      // an object makes no difference.
      return new ActivityComponentImpl();
    }
  }

  /**
   * Stateless inner builder. Its components read the outer Retrofit and UserStore providers.
   */
  private final class PresenterComponentBuilder implements PresenterComponent.Builder {
    @Override
    public PresenterComponent build() {
      // Returns a new PresenterComponentImpl each time; the instances differ only in identity.
      return new PresenterComponentImpl();
    }
  }

  /**
   * Stateless inner builder for the DAO subcomponent.
   */
  private final class DAOComponentBuilder implements DAOComponent.Builder {
    @Override
    public DAOComponent build() {
      // Returns a new DAOComponentImpl each time. All of them read the one outer LiteOrm provider.
      return new DAOComponentImpl();
    }
  }

  /**
   * Maps each activity, fragment, adapter or view holder type to a private injector, most of which
   * hand over the UserStore. SettingPricatyFragment also receives the Retrofit, and a few inject
   * overloads have empty bodies. Java picks the overload from the argument's static type at
   * compile time, so callers must pass a reference typed as the target class.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    /**
     * No fields: everything comes from the enclosing component's providers.
     */
    private ActivityComponentImpl() {}

    /**
     * Delegates to injectConversationActivity, which uses the members injector's injectUserStore
     * method rather than injectMUserStore.
     */
    @Override
    public void inject(ConversationActivity activity) {
      injectConversationActivity(activity);
    }

    /**
     * Empty body: calling it leaves the holder's fields unchanged.
     */
    @Override
    public void inject(ChatGroupProvider.ViewHolder viewHolder) {}

    /**
     * Delegates to the file-message provider's injector, which passes the store through
     * injectUserStore.
     */
    @Override
    public void inject(CustomFileMessageItemProvider conversationProvider) {
      injectCustomFileMessageItemProvider(conversationProvider);
    }

    /**
     * Delegates to injectNearbyPersonProvider, which hands over the cached store.
     */
    @Override
    public void inject(NearbyPersonProvider nearbyPersonProvider) {
      injectNearbyPersonProvider(nearbyPersonProvider);
    }

    /**
     * Delegates to injectNewFriendHolder, one of the holders that receive the store through
     * injectUserStore.
     */
    @Override
    public void inject(NewFriendHolder newFriendHolder) {
      injectNewFriendHolder(newFriendHolder);
    }

    /**
     * Delegates to injectGroupNotificationHolder, which also uses injectUserStore.
     */
    @Override
    public void inject(GroupNotificationHolder groupNotificationHolder) {
      injectGroupNotificationHolder(groupNotificationHolder);
    }

    @Override
    public void inject(WindowCurtainsAdapter windowCurtainsAdapter) {
      // Delegates to injectWindowCurtainsAdapter, which hands over the store through
      // injectMUserStore.
      injectWindowCurtainsAdapter(windowCurtainsAdapter);
    }

    @Override
    public void inject(SeeAccountRoleadapter seeAccountRoleadapter) {
      // The lowercase adapter in the type name is how the class is declared; its injector is
      // injectSeeAccountRoleadapter.
      injectSeeAccountRoleadapter(seeAccountRoleadapter);
    }

    @Override
    public void inject(CircleProvider circleProvider) {
      // Delegates to injectCircleProvider for the store.
      injectCircleProvider(circleProvider);
    }

    @Override
    public void inject(MainUserSwitchadapter mainUserSwitchadapter) {
      // Delegates to injectMainUserSwitchadapter for the store.
      injectMainUserSwitchadapter(mainUserSwitchadapter);
    }

    /**
     * NotifyFriendProvider.ViewHolder goes to injectViewHolder2, while
     * CellCircleHeaderProvider.ViewHolder in the next overload goes to injectViewHolder. Both
     * nested types are named ViewHolder, and the suffix keeps the private method names distinct.
     */
    @Override
    public void inject(NotifyFriendProvider.ViewHolder viewHolder) {
      injectViewHolder2(viewHolder);
    }

    @Override
    public void inject(CellCircleHeaderProvider.ViewHolder viewHolder) {
      // The unsuffixed injectViewHolder belongs to CellCircleHeaderProvider's holder, not
      // NotifyFriendProvider's.
      injectViewHolder(viewHolder);
    }

    @Override
    public void inject(NewFriendActivity newFriendActivity) {
      // Delegates to injectNewFriendActivity, which uses injectUserStore rather than
      // injectMUserStore.
      injectNewFriendActivity(newFriendActivity);
    }

    @Override
    public void inject(MainActivity mainActivity) {
      // Delegates to injectMainActivity, which hands over the cached store.
      injectMainActivity(mainActivity);
    }

    @Override
    public void inject(GroupSettingFragment groupSettingFragment) {
      // Delegates to injectGroupSettingFragment, which uses injectUserStore.
      injectGroupSettingFragment(groupSettingFragment);
    }

    @Override
    public void inject(GroupAvatarFragment groupAvatarFragment) {
      // Delegates to injectGroupAvatarFragment, which uses injectUserStore.
      injectGroupAvatarFragment(groupAvatarFragment);
    }

    /**
     * Empty body: a GroupMemberListFragment passed here receives nothing.
     */
    @Override
    public void inject(GroupMemberListFragment groupMemberListFragment) {}

    @Override
    public void inject(GroupLordSettingFragment groupLordSettingFragment) {
      // Delegates to injectGroupLordSettingFragment for the store.
      injectGroupLordSettingFragment(groupLordSettingFragment);
    }

    @Override
    public void inject(GroupInitiateInvitationFragment groupInitiateInvitationFragment) {
      // Delegates to injectGroupInitiateInvitationFragment for the store.
      injectGroupInitiateInvitationFragment(groupInitiateInvitationFragment);
    }

    @Override
    public void inject(SettingChatFragment settingChatFragment) {
      injectSettingChatFragment(settingChatFragment);
    }

    @Override
    public void inject(ChatAloneSettingFragment chatAloneSettingFragment) {
      injectChatAloneSettingFragment(chatAloneSettingFragment);
    }

    @Override
    public void inject(SettingMessageFragment settingMessageFragment) {
      injectSettingMessageFragment(settingMessageFragment);
    }

    @Override
    public void inject(SettingPricatyFragment settingPricatyFragment) {
      // SettingPricatyFragment is the one ActivityComponent target that also receives the
      // Retrofit; see injectSettingPricatyFragment.
      injectSettingPricatyFragment(settingPricatyFragment);
    }

    @Override
    public void inject(ChatRecordActivity chatRecordActivity) {
      injectChatRecordActivity(chatRecordActivity);
    }

    @Override
    public void inject(ConfrontBuildingGroupActivity confrontBuildingGroupActivity) {
      // Delegates to injectConfrontBuildingGroupActivity, which uses injectUserStore.
      injectConfrontBuildingGroupActivity(confrontBuildingGroupActivity);
    }

    @Override
    public void inject(QRCodeActivity qRCodeActivity) {
      injectQRCodeActivity(qRCodeActivity);
    }

    @Override
    public void inject(ScanItActivity scanItActivity) {
      injectScanItActivity(scanItActivity);
    }

    @Override
    public void inject(SelectFriendActivity selectFriendActivity) {
      injectSelectFriendActivity(selectFriendActivity);
    }

    @Override
    public void inject(SelectConversationActivity selectConversationActivity) {
      injectSelectConversationActivity(selectConversationActivity);
    }

    @Override
    public void inject(PersonalCreedActivity personalCreedActivity) {
      injectPersonalCreedActivity(personalCreedActivity);
    }

    @Override
    public void inject(ModifyPhoneNumberActivity modifyPhoneNumberActivity) {
      injectModifyPhoneNumberActivity(modifyPhoneNumberActivity);
    }

    @Override
    public void inject(ModifyPasswordActivity modifyPasswordActivity) {
      injectModifyPasswordActivity(modifyPasswordActivity);
    }

    @Override
    public void inject(ModifyMailboxActivity modifyMailboxActivity) {
      injectModifyMailboxActivity(modifyMailboxActivity);
    }

    @Override
    public void inject(VerificationCellphoneActivity verificationCellphoneActivity) {
      injectVerificationCellphoneActivity(verificationCellphoneActivity);
    }

    @Override
    public void inject(PersonalInformationActivity personalInformationActivity) {
      injectPersonalInformationActivity(personalInformationActivity);
    }

    @Override
    public void inject(GroupSettingActivity groupSettingActivity) {
      injectGroupSettingActivity(groupSettingActivity);
    }

    @Override
    public void inject(LaunchActivity launchActivity) {
      // Delegates to injectLaunchActivity. If the launch screen is the first thing injected, its
      // store request is what builds the UserStore.
      injectLaunchActivity(launchActivity);
    }

    @Override
    public void inject(PersonalInformationFragment personalInformationFragment) {
      injectPersonalInformationFragment(personalInformationFragment);
    }

    @Override
    public void inject(ApplyForFriendActivity applyForFriendActivity) {
      injectApplyForFriendActivity(applyForFriendActivity);
    }

    @Override
    public void inject(FriendRankActivity friendRankActivity) {
      injectFriendRankActivity(friendRankActivity);
    }

    @Override
    public void inject(FriendScoreActivity friendScoreActivity) {
      injectFriendScoreActivity(friendScoreActivity);
    }

    /**
     * Empty body: unlike the neighbouring score activities, ParticipateScoreActivity receives no
     * store here.
     */
    @Override
    public void inject(ParticipateScoreActivity participateScoreActivity) {}

    @Override
    public void inject(FriendNoticeFragment friendNoticeFragment) {
      injectFriendNoticeFragment(friendNoticeFragment);
    }

    @Override
    public void inject(OtherInformationFragment otherInformationFragment) {
      injectOtherInformationFragment(otherInformationFragment);
    }

    @Override
    public void inject(SeeInformationFragment seeInformationFragment) {
      injectSeeInformationFragment(seeInformationFragment);
    }

    @Override
    public void inject(JobEvaluationActivity jobEvaluationActivity) {
      injectJobEvaluationActivity(jobEvaluationActivity);
    }

    @Override
    public void inject(InitiateJobEvaluationActivity initiateJobEvaluationActivity) {
      injectInitiateJobEvaluationActivity(initiateJobEvaluationActivity);
    }

    @Override
    public void inject(CultivateRecordsActivity cultivateRecordsActivity) {
      injectCultivateRecordsActivity(cultivateRecordsActivity);
    }

    @Override
    public void inject(FriendCircleFragment friendCircleFragment) {
      injectFriendCircleFragment(friendCircleFragment);
    }

    @Override
    public void inject(CircleDetailActivity circleDetailActivity) {
      injectCircleDetailActivity(circleDetailActivity);
    }

    @Override
    public void inject(GroupDetailActivity groupDetailActivity) {
      injectGroupDetailActivity(groupDetailActivity);
    }

    @Override
    public void inject(StrangerChatSettingActivity strangerChatSettingActivity) {
      injectStrangerChatSettingActivity(strangerChatSettingActivity);
    }

    @Override
    public void inject(UserDetailMoreActivity userDetailMoreActivity) {
      injectUserDetailMoreActivity(userDetailMoreActivity);
    }

    @Override
    public void inject(UserDetailFragment userDetailFragment) {
      injectUserDetailFragment(userDetailFragment);
    }

    /**
     * Empty body: UserDetailNameFragment receives nothing, unlike UserDetailFragment above.
     */
    @Override
    public void inject(UserDetailNameFragment userDetailNameFragment) {}

    @Override
    public void inject(SosDetailActivity sosDetailActivity) {
      injectSosDetailActivity(sosDetailActivity);
    }

    @Override
    public void inject(NearbyPersonActivity nearbyPersonActivity) {
      injectNearbyPersonActivity(nearbyPersonActivity);
    }

    @Override
    public void inject(CallHistoryActivity callHistoryActivity) {
      injectCallHistoryActivity(callHistoryActivity);
    }

    @Override
    public void inject(MySosActivity mySosActivity) {
      injectMySosActivity(mySosActivity);
    }

    @Override
    public void inject(AddSosActivity addSosActivity) {
      injectAddSosActivity(addSosActivity);
    }

    @Override
    public void inject(MemberInfoMationActivity memberInfoMationActivity) {
      injectMemberInfoMationActivity(memberInfoMationActivity);
    }

    @Override
    public void inject(MemberInformationActivity memberInformationActivity) {
      injectMemberInformationActivity(memberInformationActivity);
    }

    @Override
    public void inject(AddRoleActivity addRoleActivity) {
      injectAddRoleActivity(addRoleActivity);
    }

    @Override
    public void inject(ConfrontBuildMusicActivity confrontBuildMusicActivity) {
      // Delegates to injectConfrontBuildMusicActivity, which uses injectUserStore.
      injectConfrontBuildMusicActivity(confrontBuildMusicActivity);
    }

    @Override
    public void inject(MusicShareMenberListActivity musicShareMenberListActivity) {
      // Delegates to injectMusicShareMenberListActivity, which uses injectUserStore.
      injectMusicShareMenberListActivity(musicShareMenberListActivity);
    }

    @Override
    public void inject(MusicSharePlayActivity musicSharePlayActivity) {
      // Delegates to injectMusicSharePlayActivity, which uses injectUserStore.
      injectMusicSharePlayActivity(musicSharePlayActivity);
    }

    @Override
    public void inject(NotifyListFragment notifyListFragment) {
      injectNotifyListFragment(notifyListFragment);
    }

    @Override
    public void inject(SosFragment sosFragment) {
      injectSosFragment(sosFragment);
    }

    @Override
    public void inject(KLWalletFragment kLWalletFragment) {
      injectKLWalletFragment(kLWalletFragment);
    }

    @Override
    public void inject(PersonalCenterFragment personalCenterFragment) {
      injectPersonalCenterFragment(personalCenterFragment);
    }

    @Override
    public void inject(AccountAndRoleFragment accountAndRoleFragment) {
      injectAccountAndRoleFragment(accountAndRoleFragment);
    }

    @Override
    public void inject(WishingTreeFragment wishingTreeFragment) {
      injectWishingTreeFragment(wishingTreeFragment);
    }

    @Override
    public void inject(KLHomeFragment kLHomeFragment) {
      injectKLHomeFragment(kLHomeFragment);
    }

    @Override
    public void inject(SeeAccountRoleFragment seeAccountRoleFragment) {
      injectSeeAccountRoleFragment(seeAccountRoleFragment);
    }

    @Override
    public void inject(GaeCollectFragment gaeCollectFragment) {
      injectGaeCollectFragment(gaeCollectFragment);
    }

    @Override
    public void inject(LocalCollectFragment localCollectFragment) {
      injectLocalCollectFragment(localCollectFragment);
    }

    @Override
    public void inject(MyCollectionFragment myCollectionFragment) {
      injectMyCollectionFragment(myCollectionFragment);
    }

    /**
     * Empty body: GaeChildFragment receives nothing.
     */
    @Override
    public void inject(GaeChildFragment gaeChildFragment) {}

    /**
     * Empty body: GaeFragment receives nothing, though GaeCollectFragment above receives the
     * store.
     */
    @Override
    public void inject(GaeFragment gaeFragment) {}

    /**
     * The private injectors below read userStoreProvider when they run, so each target receives
     * whatever store the SingleCheck cache holds at that moment. Each returns its argument, which
     * the public inject methods discard.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      // If nothing has asked for the store before this activity is injected, this get is what
      // constructs the UserStore and the context it needs.
      MainActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private UserDetailMoreActivity injectUserDetailMoreActivity(UserDetailMoreActivity instance) {
      UserDetailMoreActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ApplyForFriendActivity injectApplyForFriendActivity(ApplyForFriendActivity instance) {
      ApplyForFriendActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private NewFriendActivity injectNewFriendActivity(NewFriendActivity instance) {
      // Uses injectUserStore, which follows the target's member name, rather than the
      // injectMUserStore used by most activities here.
      NewFriendActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private LaunchActivity injectLaunchActivity(LaunchActivity instance) {
      LaunchActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ConfrontBuildingGroupActivity injectConfrontBuildingGroupActivity(
        ConfrontBuildingGroupActivity instance) {
      // Also uses injectUserStore rather than injectMUserStore.
      ConfrontBuildingGroupActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ConversationActivity injectConversationActivity(ConversationActivity instance) {
      // Another injectUserStore caller. The value is the same cached store whichever injector
      // method name is used.
      ConversationActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GroupSettingActivity injectGroupSettingActivity(GroupSettingActivity instance) {
      GroupSettingActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private PersonalInformationActivity injectPersonalInformationActivity(
        PersonalInformationActivity instance) {
      PersonalInformationActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SosDetailActivity injectSosDetailActivity(SosDetailActivity instance) {
      // Hands the shared store to the SOS detail screen; the same object reaches the SOS fragment
      // and SosPresenter in single-threaded use.
      SosDetailActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ModifyPasswordActivity injectModifyPasswordActivity(ModifyPasswordActivity instance) {
      ModifyPasswordActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private PersonalCreedActivity injectPersonalCreedActivity(PersonalCreedActivity instance) {
      PersonalCreedActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ModifyPhoneNumberActivity injectModifyPhoneNumberActivity(
        ModifyPhoneNumberActivity instance) {
      ModifyPhoneNumberActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ModifyMailboxActivity injectModifyMailboxActivity(ModifyMailboxActivity instance) {
      ModifyMailboxActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ChatRecordActivity injectChatRecordActivity(ChatRecordActivity instance) {
      ChatRecordActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private CircleDetailActivity injectCircleDetailActivity(CircleDetailActivity instance) {
      CircleDetailActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private FriendRankActivity injectFriendRankActivity(FriendRankActivity instance) {
      FriendRankActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private CultivateRecordsActivity injectCultivateRecordsActivity(
        CultivateRecordsActivity instance) {
      CultivateRecordsActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private QRCodeActivity injectQRCodeActivity(QRCodeActivity instance) {
      QRCodeActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private NearbyPersonActivity injectNearbyPersonActivity(NearbyPersonActivity instance) {
      NearbyPersonActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private CallHistoryActivity injectCallHistoryActivity(CallHistoryActivity instance) {
      CallHistoryActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private StrangerChatSettingActivity injectStrangerChatSettingActivity(
        StrangerChatSettingActivity instance) {
      StrangerChatSettingActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MySosActivity injectMySosActivity(MySosActivity instance) {
      MySosActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private AddSosActivity injectAddSosActivity(AddSosActivity instance) {
      AddSosActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GroupDetailActivity injectGroupDetailActivity(GroupDetailActivity instance) {
      GroupDetailActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MemberInfoMationActivity injectMemberInfoMationActivity(
        MemberInfoMationActivity instance) {
      MemberInfoMationActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private InitiateJobEvaluationActivity injectInitiateJobEvaluationActivity(
        InitiateJobEvaluationActivity instance) {
      InitiateJobEvaluationActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ScanItActivity injectScanItActivity(ScanItActivity instance) {
      ScanItActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private VerificationCellphoneActivity injectVerificationCellphoneActivity(
        VerificationCellphoneActivity instance) {
      VerificationCellphoneActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private FriendScoreActivity injectFriendScoreActivity(FriendScoreActivity instance) {
      FriendScoreActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private JobEvaluationActivity injectJobEvaluationActivity(JobEvaluationActivity instance) {
      JobEvaluationActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SelectFriendActivity injectSelectFriendActivity(SelectFriendActivity instance) {
      SelectFriendActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SelectConversationActivity injectSelectConversationActivity(
        SelectConversationActivity instance) {
      SelectConversationActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MemberInformationActivity injectMemberInformationActivity(
        MemberInformationActivity instance) {
      MemberInformationActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private AddRoleActivity injectAddRoleActivity(AddRoleActivity instance) {
      AddRoleActivity_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ConfrontBuildMusicActivity injectConfrontBuildMusicActivity(
        ConfrontBuildMusicActivity instance) {
      // Uses injectUserStore, as do the other two music-share injectors after it.
      ConfrontBuildMusicActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MusicShareMenberListActivity injectMusicShareMenberListActivity(
        MusicShareMenberListActivity instance) {
      MusicShareMenberListActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MusicSharePlayActivity injectMusicSharePlayActivity(MusicSharePlayActivity instance) {
      MusicSharePlayActivity_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private PersonalInformationFragment injectPersonalInformationFragment(
        PersonalInformationFragment instance) {
      PersonalInformationFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private NotifyListFragment injectNotifyListFragment(NotifyListFragment instance) {
      NotifyListFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    /**
     * The only private injector in this class that reads the Retrofit provider.
     */
    private SettingPricatyFragment injectSettingPricatyFragment(SettingPricatyFragment instance) {
      SettingPricatyFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      // injectMService receives the Retrofit itself. If no presenter has yet asked for it, this
      // get builds the whole network chain. Doing the store first and the Retrofit second still
      // leaves one store, because the chain's own store request hits the SingleCheck cache.
      SettingPricatyFragment_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      return instance;
    }

    private GroupAvatarFragment injectGroupAvatarFragment(GroupAvatarFragment instance) {
      // Uses injectUserStore, like injectGroupSettingFragment below.
      GroupAvatarFragment_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GroupSettingFragment injectGroupSettingFragment(GroupSettingFragment instance) {
      // Also uses injectUserStore rather than injectMUserStore.
      GroupSettingFragment_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GroupLordSettingFragment injectGroupLordSettingFragment(
        GroupLordSettingFragment instance) {
      GroupLordSettingFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SettingChatFragment injectSettingChatFragment(SettingChatFragment instance) {
      SettingChatFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SosFragment injectSosFragment(SosFragment instance) {
      SosFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private KLWalletFragment injectKLWalletFragment(KLWalletFragment instance) {
      KLWalletFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private PersonalCenterFragment injectPersonalCenterFragment(PersonalCenterFragment instance) {
      PersonalCenterFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SettingMessageFragment injectSettingMessageFragment(SettingMessageFragment instance) {
      SettingMessageFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private AccountAndRoleFragment injectAccountAndRoleFragment(AccountAndRoleFragment instance) {
      AccountAndRoleFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private WishingTreeFragment injectWishingTreeFragment(WishingTreeFragment instance) {
      WishingTreeFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private UserDetailFragment injectUserDetailFragment(UserDetailFragment instance) {
      UserDetailFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private KLHomeFragment injectKLHomeFragment(KLHomeFragment instance) {
      KLHomeFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ChatAloneSettingFragment injectChatAloneSettingFragment(
        ChatAloneSettingFragment instance) {
      ChatAloneSettingFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SeeAccountRoleFragment injectSeeAccountRoleFragment(SeeAccountRoleFragment instance) {
      SeeAccountRoleFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GroupInitiateInvitationFragment injectGroupInitiateInvitationFragment(
        GroupInitiateInvitationFragment instance) {
      GroupInitiateInvitationFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private OtherInformationFragment injectOtherInformationFragment(
        OtherInformationFragment instance) {
      OtherInformationFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private FriendNoticeFragment injectFriendNoticeFragment(FriendNoticeFragment instance) {
      FriendNoticeFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SeeInformationFragment injectSeeInformationFragment(SeeInformationFragment instance) {
      SeeInformationFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private FriendCircleFragment injectFriendCircleFragment(FriendCircleFragment instance) {
      FriendCircleFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GaeCollectFragment injectGaeCollectFragment(GaeCollectFragment instance) {
      GaeCollectFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private LocalCollectFragment injectLocalCollectFragment(LocalCollectFragment instance) {
      LocalCollectFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MyCollectionFragment injectMyCollectionFragment(MyCollectionFragment instance) {
      MyCollectionFragment_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    /**
     * Serves CellCircleHeaderProvider.ViewHolder; the members injector class name nests the holder
     * under its provider.
     */
    private CellCircleHeaderProvider.ViewHolder injectViewHolder(
        CellCircleHeaderProvider.ViewHolder instance) {
      CellCircleHeaderProvider_ViewHolder_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private NewFriendHolder injectNewFriendHolder(NewFriendHolder instance) {
      // Uses injectUserStore, as does injectGroupNotificationHolder below.
      NewFriendHolder_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GroupNotificationHolder injectGroupNotificationHolder(GroupNotificationHolder instance) {
      GroupNotificationHolder_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }

    /**
     * Serves NotifyFriendProvider.ViewHolder; the suffix 2 only keeps its name apart from
     * injectViewHolder above.
     */
    private NotifyFriendProvider.ViewHolder injectViewHolder2(NotifyFriendProvider.ViewHolder instance) {
      NotifyFriendProvider_ViewHolder_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private CircleProvider injectCircleProvider(CircleProvider instance) {
      CircleProvider_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MainUserSwitchadapter injectMainUserSwitchadapter(MainUserSwitchadapter instance) {
      MainUserSwitchadapter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private NearbyPersonProvider injectNearbyPersonProvider(NearbyPersonProvider instance) {
      NearbyPersonProvider_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SeeAccountRoleadapter injectSeeAccountRoleadapter(SeeAccountRoleadapter instance) {
      SeeAccountRoleadapter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private WindowCurtainsAdapter injectWindowCurtainsAdapter(WindowCurtainsAdapter instance) {
      WindowCurtainsAdapter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    /**
     * Uses injectUserStore to hand the cached store to the file-message provider.
     */
    private CustomFileMessageItemProvider injectCustomFileMessageItemProvider(
        CustomFileMessageItemProvider instance) {
      CustomFileMessageItemProvider_MembersInjector.injectUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Every presenter injector hands over both the cached Retrofit and the UserStore. Presenters are
   * not built here: the caller constructs the presenter and then passes it to inject, which sets
   * its members in place.
   */
  private final class PresenterComponentImpl implements PresenterComponent {
    /**
     * No fields: reads the enclosing component's providers.
     */
    private PresenterComponentImpl() {}

    @Override
    public void inject(UserPresenter presenter) {
      // Delegates to injectUserPresenter, which sets the Retrofit and the store.
      injectUserPresenter(presenter);
    }

    @Override
    public void inject(FilePresenter presenter) {
      injectFilePresenter(presenter);
    }

    @Override
    public void inject(SmsPresenter presenter) {
      injectSmsPresenter(presenter);
    }

    @Override
    public void inject(FriendPresenter presenter) {
      injectFriendPresenter(presenter);
    }

    @Override
    public void inject(NotifyPresenter presenter) {
      // Delegates to injectNotifyPresenter, which fetches the store before the Retrofit.
      injectNotifyPresenter(presenter);
    }

    @Override
    public void inject(ChatPresenter presenter) {
      // Delegates to injectChatPresenter, which also fetches the store first.
      injectChatPresenter(presenter);
    }

    @Override
    public void inject(MessagePresenter presenter) {
      injectMessagePresenter(presenter);
    }

    @Override
    public void inject(SystemPresenter presenter) {
      injectSystemPresenter(presenter);
    }

    @Override
    public void inject(SosPresenter presenter) {
      injectSosPresenter(presenter);
    }

    @Override
    public void inject(CirclePresenter presenter) {
      injectCirclePresenter(presenter);
    }

    @Override
    public void inject(TreePresenter presenter) {
      injectTreePresenter(presenter);
    }

    @Override
    public void inject(EvaluatePresenter presenter) {
      injectEvaluatePresenter(presenter);
    }

    @Override
    public void inject(NotePresenter presenter) {
      injectNotePresenter(presenter);
    }

    @Override
    public void inject(ContactPresenter presenter) {
      injectContactPresenter(presenter);
    }

    @Override
    public void inject(GaePresenter presenter) {
      injectGaePresenter(presenter);
    }

    @Override
    public void inject(MusicPresenter presenter) {
      injectMusicPresenter(presenter);
    }

    /**
     * Retrofit first: if it has not been built yet, getting it walks the chain and creates the
     * UserStore on the way, so the next line returns that cached store.
     */
    private UserPresenter injectUserPresenter(UserPresenter instance) {
      // injectMService receives the Retrofit itself. It is DoubleCheck-cached, so every presenter
      // shares one Retrofit even across threads.
      UserPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      // Same SingleCheck-cached store the network chain was built with.
      UserPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private FilePresenter injectFilePresenter(FilePresenter instance) {
      // File presenter receives the shared Retrofit and, next line, the store.
      FilePresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      FilePresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SmsPresenter injectSmsPresenter(SmsPresenter instance) {
      // The SMS presenter gets the same pair in the same order as the user presenter.
      SmsPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      SmsPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private FriendPresenter injectFriendPresenter(FriendPresenter instance) {
      // The friend presenter shares the Retrofit with the friend-related screens' presenters.
      FriendPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      FriendPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    /**
     * Store first, then Retrofit, the reverse of most injectors here. With the SingleCheck cache
     * and single-threaded use, either order leaves the presenter holding the same store the HTTP
     * chain used.
     */
    private NotifyPresenter injectNotifyPresenter(NotifyPresenter instance) {
      // If this is the first request for the store, it is built here from the context, and the
      // Retrofit get below reuses it.
      NotifyPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      NotifyPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      return instance;
    }

    private ChatPresenter injectChatPresenter(ChatPresenter instance) {
      // Store first, as in injectNotifyPresenter; the outcome is the same as the Retrofit-first
      // order.
      ChatPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      ChatPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      return instance;
    }

    private MessagePresenter injectMessagePresenter(MessagePresenter instance) {
      // Retrofit first, then store, like most presenters.
      MessagePresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      MessagePresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SystemPresenter injectSystemPresenter(SystemPresenter instance) {
      // The system presenter receives the same Retrofit and store objects as the others.
      SystemPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      SystemPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private SosPresenter injectSosPresenter(SosPresenter instance) {
      // Pairs with the SOS screens, which receive the same cached store from
      // ActivityComponentImpl.
      SosPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      SosPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private CirclePresenter injectCirclePresenter(CirclePresenter instance) {
      // The circle presenter receives the shared Retrofit; the store follows.
      CirclePresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      CirclePresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private TreePresenter injectTreePresenter(TreePresenter instance) {
      // The tree presenter gets the same two dependencies in the usual order.
      TreePresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      TreePresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private EvaluatePresenter injectEvaluatePresenter(EvaluatePresenter instance) {
      // The evaluate presenter gets the same pair, with the Retrofit first.
      EvaluatePresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      EvaluatePresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private NotePresenter injectNotePresenter(NotePresenter instance) {
      // The note presenter gets the same shared pair.
      NotePresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      NotePresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private ContactPresenter injectContactPresenter(ContactPresenter instance) {
      // The contact presenter gets the same shared pair.
      ContactPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      ContactPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private GaePresenter injectGaePresenter(GaePresenter instance) {
      // GaePresenter receives the pair even though GaeFragment's own inject method sets nothing.
      GaePresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      GaePresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }

    private MusicPresenter injectMusicPresenter(MusicPresenter instance) {
      // The music presenter gets the same pair, sharing the store with the music-share activities.
      MusicPresenter_MembersInjector.injectMService(instance, provideRetrofitProvider.get());
      MusicPresenter_MembersInjector.injectMUserStore(instance, userStoreProvider.get());
      return instance;
    }
  }

  /**
   * Holds the one DAO target. Because it reads the outer DoubleCheck LiteOrm, every AvatarDAO
   * injected through any DAOComponent from this app component shares one LiteOrm object.
   */
  private final class DAOComponentImpl implements DAOComponent {
    /**
     * No fields: the LiteOrm comes from the enclosing component.
     */
    private DAOComponentImpl() {}

    @Override
    public void inject(AvatarDAO avatarDAO) {
      // The instance returned by injectAvatarDAO is discarded; the DAO passed in is changed in
      // place.
      injectAvatarDAO(avatarDAO);
    }

    /**
     * The first call builds the LiteOrm from a context obtained through the module, and later
     * calls reuse it even across threads. Injecting a DAO never creates the UserStore or any
     * network object.
     */
    private AvatarDAO injectAvatarDAO(AvatarDAO instance) {
      // Reads the DoubleCheck-cached LiteOrm; there is no other route in this class to a LiteOrm
      // instance.
      AvatarDAO_MembersInjector.injectMLiteOrm(instance, provideLiteOrmProvider.get());
      return instance;
    }
  }
}
