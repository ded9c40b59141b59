// Builds a compact EMF package in code. Every model type is a Java interface whose accessors read
// and write through eGet/eSet, and every concrete EClass has one small implementation class that
// keeps all features in EMF's reflective storage.
package net.dalvavo.emf.common.ecore;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.emf.common.util.Enumerator;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EEnumLiteral;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

public final class EPackageBuilder {

    /** The base of every model object: all features live in the reflective storage. */
    public static class Obj extends MinimalEObjectImpl.Container {
    }

    /** An enum of a model: each constant is its own name, literal and ordinal value. */
    public interface Literal extends Enumerator {

        @Override
        default int getValue() {
            return ((Enum<?>) this).ordinal();
        }

        @Override
        default String getName() {
            return ((Enum<?>) this).name();
        }

        @Override
        default String getLiteral() {
            return getName();
        }
    }

    /** A factory that creates the typed implementation registered for each EClass. */
    public static class Factory extends EFactoryImpl {
        private final Map<EClass, Supplier<? extends Obj>> impls = new HashMap<>();

        @Override
        public EObject create(EClass eClass) {
            Supplier<? extends Obj> impl = impls.get(eClass);
            if (impl == null) {
                return super.create(eClass);
            }
            Obj obj = impl.get();
            obj.eSetClass(eClass);
            return obj;
        }

        /** An enum value read from a file is the model's own enum constant, not EMF's literal. */
        @Override
        public Object createFromString(EDataType eDataType, String value) {
            Object result = super.createFromString(eDataType, value);
            return result instanceof EEnumLiteral literal ? literal.getInstance() : result;
        }
    }

    private static final EcoreFactory ECORE = EcoreFactory.eINSTANCE;

    public final EPackage pkg = ECORE.createEPackage();
    private final Factory factory;

    public EPackageBuilder(String name, String nsURI, Factory factory) {
        this.factory = factory;
        pkg.setName(name);
        pkg.setNsPrefix(name);
        pkg.setNsURI(nsURI);
        pkg.setEFactoryInstance(factory);
        EPackage.Registry.INSTANCE.put(nsURI, pkg);
    }

    /** An abstract class (impl == null) or a concrete one created through impl. */
    public EClass cls(String name, Class<?> type, Supplier<? extends Obj> impl, EClass... superTypes) {
        EClass eClass = ECORE.createEClass();
        eClass.setName(name);
        eClass.setAbstract(impl == null);
        if (type != null) {
            eClass.setInstanceClass(type);
        }
        for (EClass superType : superTypes) {
            eClass.getESuperTypes().add(superType);
        }
        pkg.getEClassifiers().add(eClass);
        if (impl != null) {
            factory.impls.put(eClass, impl);
        }
        return eClass;
    }

    public EAttribute attr(EClass owner, String name, EClassifier type) {
        EAttribute attribute = ECORE.createEAttribute();
        attribute.setName(name);
        attribute.setEType(type);
        owner.getEStructuralFeatures().add(attribute);
        return attribute;
    }

    /** A reference; upper is -1 for many. */
    public EReference ref(EClass owner, String name, EClass type, int upper, boolean containment) {
        EReference reference = ECORE.createEReference();
        reference.setName(name);
        reference.setEType(type == null ? EcorePackage.Literals.EOBJECT : type);
        reference.setUpperBound(upper);
        reference.setContainment(containment);
        reference.setResolveProxies(!containment);
        owner.getEStructuralFeatures().add(reference);
        return reference;
    }

    public static void opposites(EReference a, EReference b) {
        a.setEOpposite(b);
        b.setEOpposite(a);
    }

    public <E extends Enum<E> & Enumerator> EEnum enumeration(String name, Class<E> type) {
        EEnum eEnum = ECORE.createEEnum();
        eEnum.setName(name);
        eEnum.setInstanceClass(type);
        for (E constant : type.getEnumConstants()) {
            EEnumLiteral literal = ECORE.createEEnumLiteral();
            literal.setName(constant.getName());
            literal.setLiteral(constant.getLiteral());
            literal.setValue(constant.getValue());
            literal.setInstance(constant);
            eEnum.getELiterals().add(literal);
        }
        pkg.getEClassifiers().add(eEnum);
        return eEnum;
    }

    public static EClass eClass(EPackage pkg, String name) {
        return (EClass) pkg.getEClassifier(name);
    }

    @SuppressWarnings("unchecked")
    public static <F extends EStructuralFeature> F feature(EClass owner, String name) {
        return (F) owner.getEStructuralFeature(name);
    }
}
