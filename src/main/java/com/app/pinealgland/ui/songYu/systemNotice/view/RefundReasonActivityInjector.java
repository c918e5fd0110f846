/*
 * Fills RefundReasonActivity's injected presenter field from a Provider that is fixed at
 * construction. injectMembers rejects a null activity with a NullPointerException, then asks the
 * Provider for a presenter. The static injectPresenter makes the same assignment without the null
 * check.
 */
package com.app.pinealgland.ui.songYu.systemNotice.view;

import javax.inject.Provider;

import com.app.pinealgland.ui.songYu.systemNotice.presenter.RefundReasonPresenter;

import dagger.MembersInjector;

public final class RefundReasonActivityInjector implements MembersInjector<RefundReasonActivity> {
                        private final Provider<RefundReasonPresenter> presenterProvider;
                        
                        public RefundReasonActivityInjector(
                            Provider<RefundReasonPresenter> presenterProvider) {  
                            // This check runs only when Java assertions are enabled; otherwise a
                            // null Provider is stored and fails later, when get is called.
                            assert presenterProvider != null;
                            this.presenterProvider = presenterProvider;
                        }
                        
                        public static MembersInjector<RefundReasonActivity> create(
                            Provider<RefundReasonPresenter> presenterProvider) {  
                            return new RefundReasonActivityInjector(presenterProvider);
                        }
                        
                        @Override
                        public void injectMembers(RefundReasonActivity instance) {
                          if (instance == null) {
                            throw new NullPointerException("Cannot inject members into a null reference");
                          }
                          // Each call asks the Provider again, so the Provider decides whether the
                          // activity gets a shared presenter or a new one.
                          instance.presenter = presenterProvider.get();
                        }
                      
                        public static void injectPresenter(RefundReasonActivity instance, 
                            Provider<RefundReasonPresenter> presenterProvider) {  
                            instance.presenter = presenterProvider.get();
                        }
                      }
