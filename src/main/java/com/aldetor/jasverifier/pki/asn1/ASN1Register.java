package com.aldetor.jasverifier.pki.asn1;

import com.aldetor.jasverifier.pki.common.PkiRuntimeException;

import java.util.Hashtable;

final class ASN1Register {

    /**
     * Static, so registrations from any instance are shared. Hashtable rejects null keys and
     * values, so a null type, oid or class throws NullPointerException.
     */
    private static Hashtable registry = new Hashtable();
    /**
     * Keyed by implementation class, not oid, so oids mapped to one class share a cached object.
     */
    private static Hashtable instances = new Hashtable();
    
    /**
     * parameter 없는 생성자
     */
    public ASN1Register() {
    }

    /**
     * @param c 파라메터 없는 생성자로 생성할 정보처리 객체 클래스
     */
    public Object newInstance(Class c) throws InstantiationException, IllegalAccessException {

        Object result = null;

        try {
            // Needs an accessible no-argument constructor. Failures are rethrown as the unchecked
            // PkiRuntimeException.
            result = c.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new PkiRuntimeException("hsjpki 구현 생성 중 오류 발생!", e);
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
            throw new PkiRuntimeException("hsjpki 구현 생성 중 오류 발생!", e1);
        }

        return result;

    }


    /**
     * @param type 어떤 정보처리 타입의 구현인지 정의
     * @param oid 정보처리 타입의 어떤 버전 또는 방식의 구현인지 정의
     * @param cache 이전에 소유한 인스턴스를 재활용할지 여부를 결정
     */
    public Object getInstance(Class type, Object oid, boolean cache) throws InstantiationException {

        Hashtable table = (Hashtable)registry.get(type);
        if (table == null)
        	throw new InstantiationException(type.getName()+".");

        Class c = (Class)table.get(oid);
        if (c == null)
        	throw new InstantiationException(oid+"에 대한 구현을 알 수 없습니다.");

        Object result = null;

        // Without caching, every call builds a new object and stores nothing.
        if (cache) {
            result = instances.get(c);
            if (result != null) return result;
        }

        try {
            result = newInstance(c);
        } catch (IllegalAccessException e) {
            throw new InstantiationException("클래스 "+c+"를 사용하여 "+oid+"의 인스턴스를 생성중 오류 발생 : "+e.getMessage());
        }

        if (cache) {
            instances.put(c, result);
        }

        return result;

    }

    /**
     * 구현 클래스 등록 메서드
     *
     * @param type type 어떤 정보처리 타입의 구현인지 정의
     * @param oid oid 정보처리 타입의 어떤 버전 또는 방식의 구현인지 정의
     * @param implclass 위 oid에 대한 구현 클래스
     */
    public void register(Class type, Object oid, Class implclass) {

        // Registering the same oid again replaces the earlier class.
        Hashtable table = (Hashtable)registry.get(type);
        /* 등록 테이블이 없으면 먼저 새로 생성한다. */
        if (table == null) {
            table = new Hashtable();
            registry.put(type, table);
        }
        /* 테이블에 OID를 key 값으로 해서 세부구현클래스 등록 */
        table.put(oid, implclass);
    }
}
