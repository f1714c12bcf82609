package meri.service.bg.aresengine;

import com.tencent.qqpimsecure.dao.AresEngineDao;
import com.tencent.qqpimsecure.model.ISmsDatabaseListener;
import com.tencent.qqpimsecure.model.ISpecialSmsCheckFilter;

import java.util.List;

import meri.service.aresengine.AresEngineFactor;
import meri.service.aresengine.DataInterceptor;
import meri.service.aresengine.DataInterceptorBuilder;
import meri.service.aresengine.ISpecialSmsChecker;
import meri.service.aresengine.IntelliSmsChecker;
import meri.util.contact.TelephonyEntity;

/**
 * Registry for SMS interceptors, special SMS filters, engine factors and DAOs, the last two
 * selected by the int type constants below.
 */
public interface AresEngineService {

    /**
     * Factor types are whole codes, not bit masks: FACTOR_SMS (3) equals FACTOR_INTERCEPT |
     * FACTOR_PRIVACY, so OR-ing two types gives another existing type.
     */
    int FACTOR_INTERCEPT = 0x1;
    int FACTOR_PRIVACY = FACTOR_INTERCEPT << 1;
    int FACTOR_SMS = 3;
    int FACTOR_FAKE_POSITION = 4;

    /**
     * DAO type codes equal the matching factor codes: intercept is 1, privacy is 2.
     */
    int ARESENGINEDAO_INTERCEPT = FACTOR_INTERCEPT;
    int ARESENGINEDAO_PRIVACY = FACTOR_INTERCEPT << 1;

    void initOnce();

    /**
     * add or re-add a DataInterceptor with the given builder
     *
     * @param builder
     */
    void addInterceptor(DataInterceptorBuilder<? extends TelephonyEntity> builder) throws RuntimeException;

    /**
     * find DataInterceptor by id
     *
     * @param uid
     * @return
     */
    DataInterceptor<? extends TelephonyEntity> findInterceptor(String uid);

    List<DataInterceptor<? extends TelephonyEntity>> interceptors();

    /**
     * get intelliSmsChecker
     *
     * @return
     */
    IntelliSmsChecker getIntelligentSmsChecker();

    /**
     * set aresEngineFactor
     *
     * @param aresEngineFactor
     */
    void setAresEngineFactor(AresEngineFactor aresEngineFactor);

    /**
     * get aresEngineFactor
     *
     * @return
     */
    AresEngineFactor getAresEngineFactor();

    /**
     * add special sms filter
     *
     * @param filter
     */
    void addSpecialSmsCheckFilter(ISpecialSmsCheckFilter filter);

    /**
     * remove special sms filter
     *
     * @param filter
     */
    void removeSpecialSmsCheckFilter(ISpecialSmsCheckFilter filter);

    /**
     * get overallSpecialSmsChecker
     *
     * @return
     */
    ISpecialSmsChecker getOverallSpecialSmsChecker();

    /**
     * refresh smsFilter mode
     */
    void refreshFilterMode();

    /**
     * add aresEngineFactor
     *
     * @param aresEngineFactor
     * @param type
     */
    void addFactor(AresEngineFactor aresEngineFactor, int type);

    /**
     * reset the factor
     *
     * @param type
     */
    void resetFactor(int type);

    /**
     * add AresEngineDao
     *
     * @param aresEngineDao
     * @param type
     */
    void addAresEngineDao(AresEngineDao aresEngineDao, int type);

    /**
     * reset the dao
     *
     * @param type
     */
    void resetAresEngineDao(int type);

    /**
     * add SmsDatabaseListener
     *
     * @param smsDatabaseListener
     */
    void addSmsDatabaseListener(ISmsDatabaseListener smsDatabaseListener);

}
